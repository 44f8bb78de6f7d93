/*
 * Serializable pair of a Stripe account id and a link string.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentFacilitatorStoreStripeData(
    val accountId: String,
    val link: String
)
