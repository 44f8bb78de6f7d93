/*
 * Pairs a payment bank's type with its standard as serializable data.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class PaymentBank(
    val type: PaymentBankType,
    val standard: PaymentBankStandard
)
