/*
 * Serializable record of one connected Android device, pairing its udid and connection state with
 * optional USB and detail data.
 */
package com.ralrovio.adcentral.device.tester.models.android

import com.ralrovio.adcentral.device.tester.models.DeviceDetailsInfo
import com.ralrovio.adcentral.device.tester.models.UsbInfo
import kotlinx.serialization.Serializable

/**
 * Only devicePath has a default, so decoding may omit it.
 */
@Serializable
data class AndroidConnectedDevice(
    val udid: String,
    val connectionType: AndroidDeviceConnectionType,
    val usbInfo: UsbInfo?,
    val details: DeviceDetailsInfo?,
    val devicePath: String? = null
)
