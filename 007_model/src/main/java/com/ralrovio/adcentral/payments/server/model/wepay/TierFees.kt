/*
 * Holds one fee tier decoded by kotlinx.serialization, each SerialName mapping a snake_case JSON
 * key onto a property.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if upper_threshold_amount or variable_fee_bps is missing, while absent fee
 * amounts default to null.
 */
@Serializable
data class TierFees(
        @SerialName("fixed_fee_amount")
        val fixedFeeAmount: Int? = null,

        @SerialName("max_fee_amount")
        val maxFeeAmount: Int? = null,

        @SerialName("min_fee_amount")
        val minFeeAmount: Int? = null,

        @SerialName("upper_threshold_amount")
        val upperThresholdAmount: Int,

        @SerialName("variable_fee_bps")
        val variableFeeBps: Int
)
