/*
 * Enumerates daily, weekly and monthly periods, serialized through kotlinx.serialization as
 * lowercase names.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Periods {
    @SerialName("daily") DAILY,
    @SerialName("weekly") WEEKLY,
    @SerialName("monthly") MONTHLY
}
