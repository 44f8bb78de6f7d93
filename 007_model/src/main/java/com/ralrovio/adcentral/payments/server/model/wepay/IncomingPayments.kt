/*
 * Serializable pair of country processing options, one for amex and one for opted-out methods,
 * read from the opted_out_methods key.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IncomingPayments(
    val amex: CountriesProcessingOptions,
    @SerialName("opted_out_methods") val optedOutMethods: CountriesProcessingOptions
)
