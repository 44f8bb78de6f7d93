/*
 * The same uuid-carrying StationPushMessage as BindActivationDevice, with added userId and
 * password strings, serialized under its own fixed type name.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BindActivationDeviceWithCredentials")
data class BindActivationDeviceWithCredentials(
    val uuid: String,
    val userId: String,
    val password: String,
): StationPushMessage
