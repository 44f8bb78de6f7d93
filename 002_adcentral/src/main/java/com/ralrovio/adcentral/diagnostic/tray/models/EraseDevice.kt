/*
 * Serializable push message asking to erase the device with the given uuid; testId and operationId
 * may be omitted and then default to null.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("EraseDevice")
data class EraseDevice(
    val uuid : String,
    val testId: Int? = null,
    val operationId: String? = null
) : StationPushMessage
