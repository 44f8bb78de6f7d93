/*
 * Lists the business name kinds, which are serialized as the strings "legal" and "dba" rather than
 * as the constant names.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BusinessNameType {
    @SerialName("legal")
    Legal,

    @SerialName("dba")
    Dba,
}
