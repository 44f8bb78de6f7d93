/*
 * Describes a WePay payment record that kotlinx.serialization decodes from JSON, mapping its
 * snake_case keys onto Kotlin properties through SerialName. Amounts are Int values alongside a
 * currency string, and times are Long values.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.WePayPaymentStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Owner, order and the txnr fields stay raw JsonElement trees, so their structure is not checked
 * here; pendingReason alone has a default, giving an empty list when its key is absent.
 */
@Serializable
data class Payment(
    val id: String,
    val owner: JsonElement,
    @SerialName("create_time") val createTime: Long,
    val status: WePayPaymentStatus,
    val amount: Int,
    @SerialName("amount_refunded") val amountRefunded: Int,
    @SerialName("amount_disputed") val amountDisputed: Int,
    val currency: String,
    @SerialName("payment_method") val paymentMethod: PaymentMethod,
    @SerialName("initiated_by") val initiatedBy: InitiatedByType,
    @SerialName("reference_id") val referenceId: String?,
    @SerialName("capture_at") val captureAt: Long?,
    @SerialName("authorization_code") val authorizationCode: String,
    @SerialName("auto_capture") val autoCapture: Boolean,
    @SerialName("custom_data") val customData: PaymentCustomData?,
    @SerialName("failure_reason") val failureReason: Reason?,
    @SerialName("fee_amount") val feeAmount: Int,
    val order: JsonElement?,
    @SerialName("pending_reason") val pendingReason: List<Reason>? = emptyList(),
    @SerialName("txnr_app_fee") val txnrAppFee: JsonElement?,
    @SerialName("txnr_merchant") val txnrMerchant: JsonElement?,
)
