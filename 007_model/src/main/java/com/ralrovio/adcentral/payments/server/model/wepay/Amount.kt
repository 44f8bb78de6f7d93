/*
 * Serializable integer amount and fee with a currency string; the fee is keyed fee_amount.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Amount(
    val amount: Int,
    val currency: String,
    @SerialName("fee_amount") val feeAmount: Int,
)
