/*
 * Serializable push message asking to eject the device with the given uuid; testId is optional and
 * defaults to null.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("EjectDevice")
data class EjectDevice(
    val uuid: String,
    val testId: Int? = null
) : StationPushMessage
