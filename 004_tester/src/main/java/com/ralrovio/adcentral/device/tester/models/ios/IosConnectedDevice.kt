/*
 * Serializable record of one connected iOS device, identified by udid, with its connection type
 * and optional USB and detail info.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import com.ralrovio.adcentral.device.tester.models.DeviceDetailsInfo
import com.ralrovio.adcentral.device.tester.models.UsbInfo
import kotlinx.serialization.Serializable

@Serializable
data class IosConnectedDevice(
    val udid:String,
    val connectionType: IosDeviceConnectionType,
    val usbInfo:UsbInfo?,
    val details: DeviceDetailsInfo?
)
