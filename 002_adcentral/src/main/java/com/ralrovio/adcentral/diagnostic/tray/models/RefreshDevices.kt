/*
 * Serializable station push message with no payload, named RefreshDevices; as a data object it has
 * a single instance.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("RefreshDevices")
data object RefreshDevices : StationPushMessage
