/*
 * Serializable request naming a payment facilitator type and subscription id; region and returnUrl
 * may be left out of the input and then default to null.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

@Serializable
data class GetPaymentSubscriptionPortalCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val subscriptionId: String,
    val returnUrl : String? = null,
)
