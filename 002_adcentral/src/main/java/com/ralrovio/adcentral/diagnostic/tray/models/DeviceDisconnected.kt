/*
 * Push message announcing that the device identified by uuid has disconnected.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the class name, marks this type when sent as a StationPushMessage.
 */
@Serializable
@SerialName("DeviceDisconnected")
data class DeviceDisconnected(val uuid: String) : StationPushMessage
