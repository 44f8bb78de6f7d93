/*
 * A kotlinx-serializable singleton with no fields that is one kind of StationPushMessage.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serialized name, so renaming the object leaves its encoded form unchanged.
 */
@Suppress("EXTERNAL_SERIALIZATION_ERROR")
@Serializable
@SerialName("RequestWifiSetup")
data object RequestWifiSetup : StationPushMessage
