/*
 * Serializable web response pairing a subscriptionId with a payment facilitator type; stripeData
 * defaults to null, so decoded input may omit that field entirely.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

@Serializable
data class PaymentSubscriptionPortalCheckupWebResponse(
    val subscriptionId: String,
    val type: PaymentFacilitatorTypes,
    val stripeData: PaymentCustomerPortalSessionStripeData? = null
)
