/*
 * A postal address in which every field is optional and defaults to null, so missing keys decode
 * as null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AddressDetails(
    val city: String? = null,
    val country: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val postalCode: String? = null,
    val state: String? = null
)
