/*
 * Serializable holder for a Stripe checkout session id and its link.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentCheckoutSessionStripeData(
    val checkoutsSessionId: String,
    val link: String
)
