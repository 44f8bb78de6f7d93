/*
 * Serializable pricing holder whose only field groups pricing by currency.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class Pricing(
    val currencies: CurrenciesPricing
)
