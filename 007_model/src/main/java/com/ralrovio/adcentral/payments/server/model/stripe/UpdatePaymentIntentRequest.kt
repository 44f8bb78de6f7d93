package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Optional fields of a payment intent that can be updated; `id` identifies the
 * resource to update.
 */
@Serializable
data class UpdatePaymentIntentRequest(
    val id: String,
    val amount: Long? = null,
    val currency: String? = null,
    val customerId: String? = null,
    val description: String? = null,
    val metadata: Map<String, String>? = null,
    val receiptEmail: String? = null,
    val accountId: String? = null,
)
