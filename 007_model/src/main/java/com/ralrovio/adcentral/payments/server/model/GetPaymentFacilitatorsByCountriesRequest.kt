/*
 * Serializable request whose only field is a list of country strings.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
data class GetPaymentFacilitatorsByCountriesRequest(
    val countries: List<String>
)
