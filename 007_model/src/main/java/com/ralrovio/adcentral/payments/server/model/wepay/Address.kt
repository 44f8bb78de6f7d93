/*
 * Postal address that kotlinx.serialization converts to and from JSON, reading postalCode from the
 * "postal_code" key.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs postalCode and country; the other fields are null when absent.
 */
@Serializable
data class Address(
    @SerialName("postal_code") val postalCode: String,
    val country: String,
    val city: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val region: String? = null
)
