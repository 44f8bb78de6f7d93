/*
 * Payout settings whose two fields default to null when missing from the input.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.ralrovio.adcentral.payments.server.model.CurrencyType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Payout(
    val currencies: CurrenciesPayoutDetails? = null,
    @SerialName("default_currency") val defaultCurrency: CurrencyType? = null,
)
