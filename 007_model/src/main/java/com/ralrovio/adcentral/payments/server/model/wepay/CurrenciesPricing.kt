/*
 * Groups pricing models for three currencies into one serializable model.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys are the uppercase codes given by SerialName, not the lowercase property names.
 */
@Serializable
data class CurrenciesPricing(
    @SerialName("CAD")
    val cad: CurrencyPricingModel,
    @SerialName("GBP")
    val gbp: CurrencyPricingModel,
    @SerialName("USD")
    val usd: CurrencyPricingModel
)
