/*
 * Serializable request pairing a payment facilitator type with a subscription id, plus optional
 * region and return URL.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

/**
 * Decoding requires type and subscriptionId, while an omitted region or returnUrl becomes null.
 */
@Serializable
data class GetPaymentSubscriptionPaymentMethodUpdateCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion? = null,
    val subscriptionId: String,
    val returnUrl: String? = null
)
