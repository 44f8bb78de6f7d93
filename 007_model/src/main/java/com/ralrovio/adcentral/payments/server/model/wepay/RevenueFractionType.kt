/*
 * Two-value enum whose constants serialize as lowercase "all" and "partial" rather than their
 * Kotlin names.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RevenueFractionType {
    @SerialName("all")
    All,

    @SerialName("partial")
    Partial
}
