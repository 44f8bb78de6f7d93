/*
 * Defines a StationPushMessage carrying one uuid string, serialized under the serial name
 * "StartDeviceTest".
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StartDeviceTest")
data class StartDeviceTest(val uuid: String) : StationPushMessage
