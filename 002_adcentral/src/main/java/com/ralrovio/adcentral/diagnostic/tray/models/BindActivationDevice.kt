/*
 * A serializable StationPushMessage that carries a single uuid; its SerialName fixes the encoded
 * type name apart from the Kotlin class name.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BindActivationDevice")
data class BindActivationDevice(
    val uuid: String,
): StationPushMessage
