package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required; decoding fails if either is absent.
 */
@Serializable
data class Phone(
    @SerialName("country_code") val countryCode: String,
    @SerialName("phone_number") val phoneNumber: String
)
