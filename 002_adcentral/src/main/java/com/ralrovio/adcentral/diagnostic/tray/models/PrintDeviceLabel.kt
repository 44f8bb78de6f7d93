/*
 * Serializable station push message carrying the values for a device test label; SerialName fixes
 * the name that identifies it in serialized form.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PrintDeviceLabel")
data class PrintDeviceLabel(
    val labelValues: DeviceTestLabelValues,
) : StationPushMessage
