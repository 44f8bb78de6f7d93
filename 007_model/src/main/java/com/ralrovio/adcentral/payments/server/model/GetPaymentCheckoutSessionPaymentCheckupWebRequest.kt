/*
 * Serializable request carrying a payment facilitator type, a region and the id of one checkout
 * session to check.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

@Serializable
data class GetPaymentCheckoutSessionPaymentCheckupWebRequest(
    val type: PaymentFacilitatorTypes,
    val region: CheckupStripeRegion,
    val checkoutSessionId: String
)
