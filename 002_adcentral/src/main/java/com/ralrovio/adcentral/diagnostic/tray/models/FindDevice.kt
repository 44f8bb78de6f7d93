/*
 * A station push message that identifies a device by uuid and test id; @SerialName fixes its
 * serialized type name.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("FindDevice")
data class FindDevice(
    val uuid: String,
    val testId: Int,
) : StationPushMessage
