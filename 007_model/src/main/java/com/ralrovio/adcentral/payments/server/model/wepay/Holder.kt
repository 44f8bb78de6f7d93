/*
 * Serializable holder record; holderName maps to the holder_name key, while email and phone
 * default to null when absent.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Holder(
    @SerialName("holder_name") val holderName: String,
    val email: String? = null,
    val phone: Phone? = null,
    val address: Address
)
