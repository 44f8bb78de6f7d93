/*
 * Serializable account link reply: URL plus Stripe details, both required, no defaults.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentAccountLinkResponse(
    val url: String,
    val stripeData: PaymentAccountLinkStripeData
)
