/*
 * Serializable payload pairing a payment facilitator type and an id with optional Stripe-specific
 * cancellation data.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.payment.PaymentFacilitatorTypes
import com.ralrovio.adcentral.payments.server.model.stripe.CancelSubscriptionRequest
import kotlinx.serialization.Serializable

/**
 * stripeData defaults to null, so incoming JSON without that key still deserializes.
 */
@Serializable
data class CancelPaymentSubscriptionAdCentralWebRequest(
    val type: PaymentFacilitatorTypes,
    val id: String,
    val stripeData: CancelSubscriptionRequest? = null
)
