/*
 * Serializable period enum with a single value, MONTHLY, written as the string monthly.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Period {
    @SerialName("monthly") MONTHLY
}
