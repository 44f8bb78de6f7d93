/*
 * Describes a refund record decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * to Kotlin properties and keeping owner, fee-refund and custom data as raw JSON trees.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.WePayPaymentStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Under default Json settings every key without a default must be present, even for nullable
 * properties; only pending_reason may be omitted, which then decodes to an empty list.
 */
@Serializable
data class Refund(
    val id: String,
    val amounts: RefundAmount,
    @SerialName("reference_id")
    val referenceId: String?,
    @SerialName("create_time")
    val createTime: Int,
    val owner: JsonElement,
    val payment: Resource,
    val status: WePayPaymentStatus,
    @SerialName("payment_method")
    val paymentMethod: PaymentMethod,
    @SerialName("refund_reason")
    val refundReason: String,
    @SerialName("pending_reason")
    val pendingReason: List<Reason>? = emptyList(),
    @SerialName("failure_reason")
    val failureReason: Reason?,
    @SerialName("txnr_app_fee_refund")
    val txnrAppFeeRefund: JsonElement?,
    @SerialName("txnr_merchant_refund")
    val txnrMerchantRefund: JsonElement?,
    @SerialName("custom_data")
    val customData: JsonElement?
)
