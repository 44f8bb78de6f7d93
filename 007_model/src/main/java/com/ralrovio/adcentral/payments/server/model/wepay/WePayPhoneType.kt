/*
 * Phone categories for WePay, written in serialized form as the lowercase names given by
 * SerialName instead of the Kotlin constant names.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WePayPhoneType {
    @SerialName("mobile")
    Mobile,
    @SerialName("personal")
    Personal,
    @SerialName("business")
    Business
}
