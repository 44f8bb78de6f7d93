/*
 * Serializable business name; nameType maps to the key name_type and becomes null when that key is
 * missing.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RbitBusinessName(
    val name: String,
    @SerialName("name_type")
    val nameType: BusinessNameType? = null
)
