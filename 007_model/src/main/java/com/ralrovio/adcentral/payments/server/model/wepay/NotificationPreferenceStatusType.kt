/*
 * Lists the statuses a notification preference can hold, each serialized as its lowercase wire
 * string.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NotificationPreferenceStatusType {
    @SerialName("active")
    Active,
    @SerialName("deleted")
    Deleted,
    @SerialName("unreachable")
    Unreachable
}
