/*
 * Serializable holder of the IDs and optional tipping and cancellation settings for a payment
 * reader request.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts JSON missing any field, and callers must
 * null-check each value.
 */
@Serializable
data class ProcessPaymentReaderRequest(
    val paymentIntentId: String? = null,
    val readerId: String? = null,
    val enableCustomerCancellation: Boolean? = null,
    val skipTipping: Boolean? = null,
    val amountTippingSuggest: Long? = null,
    val userId: String? = null,
    val accountId: String? = null,
)
