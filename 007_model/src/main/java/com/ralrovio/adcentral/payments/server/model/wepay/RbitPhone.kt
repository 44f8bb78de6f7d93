package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * phone is required when decoding; a missing phone_type decodes as null.
 */
@Serializable
data class RbitPhone(
    val phone: Phone,
    @SerialName("phone_type") val phoneType: WePayPhoneType? = null
)
