/*
 * Serializable checkout-session response that names the payment facilitator type; stripeData
 * defaults to null, so it can be left out.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

@Serializable
data class PaymentCheckoutSessionAdCentralWebResponse(
    val type: PaymentFacilitatorTypes,
    val stripeData: PaymentCheckoutSessionStripeData? = null
)
