/*
 * Defines a payload-free StationPushMessage as a single shared instance, serialized under the
 * serial name "StartDeviceProcessing".
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StartDeviceProcessing")
data object StartDeviceProcessing : StationPushMessage
