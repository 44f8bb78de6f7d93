/*
 * Serializable settings where decoding requires debit_cards, while an absent opt_blue becomes
 * null.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentProcessingOptions(
    @SerialName("opt_blue") val optBlue: OptBlue? = null,
    @SerialName("debit_cards") val debitCards: Boolean
)
