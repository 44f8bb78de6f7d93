/*
 * Describes a serializable request combining a payment intent and reader with optional refund
 * settings and payment details.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any subset may be set; kotlinx.serialization skips values equal
 * to their defaults when encoding unless encodeDefaults is enabled.
 */
@Serializable
data class RefundPaymentReaderRequest(
    val paymentIntentId: String? = null,
    val readerId: String? = null,
    val enableCustomerCancellation: Boolean? = null,

    // refund parameter
    val refundApplicationFee: Boolean? = null,
    val amount: Long? = null,
    val reverseTransfer: Boolean? = null,

    // payment parameter
    val userId: String? = null,
    val accountId: String? = null,
    val metadata: Map<String,String>? = null,
    val referenceId: String? = null
)
