/*
 * Payment processing options per country, serialized under the JSON keys US and CA; neither has a
 * default, so decoding requires both.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountriesProcessingOptions(
    @SerialName("US") val us: PaymentProcessingOptions,
    @SerialName("CA") val ca: PaymentProcessingOptions
)
