package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

/**
 * The camelCase request form of Phone; both fields are required.
 */
@Serializable
data class PhoneRequest(
    val countryCode: String,
    val phoneNumber: String,
)
