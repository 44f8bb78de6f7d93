/*
 * Serializable address payload: postal code and country are required, and the other fields default
 * to null, so input may omit them.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class AddressRequest(
    val postalCode: String,
    val country: String,
    val city: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val region: String? = null,
)
