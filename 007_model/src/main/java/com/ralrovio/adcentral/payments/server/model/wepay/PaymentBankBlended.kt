/*
 * Models a blended bank fee schedule read from snake_case JSON: an optional ACH return fee plus
 * five required tier fee sets.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only ach_return_fee has a default, so decoding fails when any tier_1 to tier_5 key is absent.
 */
@Serializable
data class PaymentBankBlended(
    @SerialName(value = "ach_return_fee")
    val achReturnFee: Int? = null,
    @SerialName(value = "tier_1")
    val tier1: TierFees,
    @SerialName(value = "tier_2")
    val tier2: TierFees,
    @SerialName(value = "tier_3")
    val tier3: TierFees,
    @SerialName(value = "tier_4")
    val tier4: TierFees,
    @SerialName(value = "tier_5")
    val tier5: TierFees
)
