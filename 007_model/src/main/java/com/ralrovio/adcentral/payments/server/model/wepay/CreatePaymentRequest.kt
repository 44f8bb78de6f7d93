/*
 * Describes a payment-creation request as one immutable value whose fields serialize to snake_case
 * keys through kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePaymentRequest(val amount: Int,
                                val currency: String,
                                @SerialName("account_id") val accountId: String,
                                @SerialName("payment_method") val paymentMethod: PaymentMethodRequest?,
                                @SerialName("fee_amount") val feeAmount: Int,
                                @SerialName("reference_id") val referenceId: String?,
                                @SerialName("auto_capture") val autoCapture: Boolean?,
                                @SerialName("capture_at") val captureAt: Long?,
                                @SerialName("initiated_by") val initiatedBy: InitiatedByType?,
                                @SerialName("custom_data") val customData: PaymentCustomData?,
                                val rbits: List<Rbit>? = null)
