/*
 * Field-free push message signalling that device processing has ended; as a data object it exists
 * as one instance.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("EndDeviceProcessing")
data object EndDeviceProcessing : StationPushMessage
