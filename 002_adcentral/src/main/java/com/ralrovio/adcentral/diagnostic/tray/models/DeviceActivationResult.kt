/*
 * Carries a device activation outcome as a serializable station push message, holding a uuid,
 * result and message.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name fixes this type's serialized name, independent of its Kotlin package or class
 * name.
 */
@Serializable
@SerialName("DeviceActivationResult")
data class DeviceActivationResult(
    val uuid: String,
    val result: String,
    val message: String
) : StationPushMessage
