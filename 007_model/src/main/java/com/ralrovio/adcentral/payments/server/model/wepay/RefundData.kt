/*
 * Holds one WePay refund as a serializable record with its identifiers, amount, currency, reason,
 * status and any failure or pending reasons.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.WePayPaymentStatus
import kotlinx.serialization.Serializable

/**
 * pendingReason defaults to an empty list when absent from input, but it can still be explicitly
 * null.
 */
@Serializable
data class RefundData(
    val referenceId: String?,
    val paymentStoreId: String?,
    val storeId: String,
    val organizationId: String,
    val userId: String,
    val amount: Int,
    val currency: String,
    val refundReason: String,
    val status: WePayPaymentStatus,
    val failureReason: Reason?,
    val pendingReason: List<Reason>? = emptyList()
)
