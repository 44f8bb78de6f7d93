/*
 * Serializable response giving the payment facilitator type, plus Stripe checkout session data
 * that defaults to null when absent.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import kotlinx.serialization.Serializable

@Serializable
data class PaymentCheckoutSessionSubscriptionResponse(
    val type: PaymentFacilitatorTypes,
    val stripeData: PaymentCheckoutSessionStripeData? = null
)
