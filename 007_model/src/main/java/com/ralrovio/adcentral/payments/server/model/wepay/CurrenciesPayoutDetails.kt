/*
 * Groups payout details for three currencies into one serializable model.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless the CAD, GBP and USD keys all appear.
 */
@Serializable
data class CurrenciesPayoutDetails(
    @SerialName("CAD")
    val cad: CurrencyPayoutDetails,
    @SerialName("GBP")
    val gbp: CurrencyPayoutDetails,
    @SerialName("USD")
    val usd: CurrencyPayoutDetails
)
