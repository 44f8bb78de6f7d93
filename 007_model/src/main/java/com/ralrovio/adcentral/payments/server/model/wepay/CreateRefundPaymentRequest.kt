/*
 * Serializable request body for refunding a payment, with snake_case JSON keys set through
 * SerialName where they differ from the Kotlin property names.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nullable amounts, referenceId and customData have no defaults, so callers must pass them
 * explicitly; only rbits defaults to null.
 */
@Serializable
data class CreateRefundPaymentRequest(
    val amounts: RefundAmount?,
    @SerialName("payment_id") val paymentId: String,
    @SerialName("refund_reason") val refundReason: String,
    @SerialName("reference_id") val referenceId: String?,
    @SerialName("custom_data") val customData: RefundPaymentCustomData?,
    val rbits: List<Rbit>? = null
)
