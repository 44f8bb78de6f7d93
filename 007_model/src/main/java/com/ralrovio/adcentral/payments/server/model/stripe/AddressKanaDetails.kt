package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * The kana form of a Japanese address; every field defaults to null.
 */
@Serializable
data class AddressKanaDetails(
    val city: String? = null,
    val country: String? = null,
    val line1: String? = null,
    val line2: String? = null,
    val postalCode: String? = null,
    val state: String? = null,
    val town: String? = null
)
