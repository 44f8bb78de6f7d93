/*
 * Holds a fixed and a variable fee markup, each mapped by SerialName to a snake_case JSON key.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either key may be missing when decoding.
 */
@Serializable
data class TransactionFees(
    @SerialName("fixed_fee_markup_amount")
    val fixedFeeAmountMarkupAmount: Int? = null,
    @SerialName("variable_fee_markup_bps")
    val variableFeeMarkupBps: Int? = null
)
