/*
 * Holds an interchange-plus fee setup that kotlinx.serialization maps from snake_case JSON keys,
 * with TransactionFees used for both the auth fees and the transaction fees.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InterchangePlus(
    val auth: TransactionFees,
    @SerialName("chargeback_amount")
    val chargeBackAmount: Int,
    @SerialName("refund_fee_for_transaction_markup")
    val refundFeeForTransactionMarkup: Boolean,
    val transaction: TransactionFees
)
