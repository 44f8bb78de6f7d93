/*
 * Holds fee settings for standard bank payments, mapped to snake_case JSON keys by
 * kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without variable_fee_bps, the only field with no default; the other fields become
 * null when absent.
 */
@Serializable
data class PaymentBankStandard(
    @SerialName("fixed_fee_amount")
    val fixedFeeAmount: Int? = null,

    @SerialName("max_fee_amount")
    val maxFeeAmount: Int? = null,

    @SerialName("min_fee_amount")
    val minFeeAmount: Int? = null,

    @SerialName("refund_fee_for_standard")
    val refundFeeForStandard: Boolean? = null,

    @SerialName("variable_fee_bps")
    val variableFeeBps: Int
)
