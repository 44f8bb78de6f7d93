/*
 * Serializable holder of two Long values for Stripe account-link data: expireAt and created.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentAccountLinkStripeData(
    val expireAt: Long,
    val created: Long
)
