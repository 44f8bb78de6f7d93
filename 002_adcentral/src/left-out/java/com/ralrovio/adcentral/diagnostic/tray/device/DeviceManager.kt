package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceDetailsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceConnected
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceInfoStatus
import com.ralrovio.adcentral.diagnostic.tray.models.DevicePlatform

private fun IosConnectedDevice.toStationMsg(status: DeviceInfoStatus): DeviceConnected {
    // An unknown install state is reported as not installed.
    val isAppInstalled = details?.isAppInstalled == true
    return DeviceConnected(
        udid = udid,
        isAppInstalled = isAppInstalled,
        batteryLevel = details?.batteryLevel,
        model = details?.model,
        portNumber = usbInfo?.portNumber,
        serialNumber = details?.imeiOrSerial,
        platform = DevicePlatform.IOS,
        deviceStatus = status,
    )
}

private fun IosConnectedDevice.withDetails(data: DeviceTest.IOS): IosConnectedDevice {
    // Fresh data wins over the stored model; the device name is used when no model name was
    // reported.
    val modelName = data.basicInfo?.modelName
        ?: data.basicInfo?.deviceName
        ?: details?.model

    val capacity = data.basicInfo?.memory ?: details?.capacity
    // A blank IMEI falls back to the serial number, but a blank serial number is kept as is; the
    // old value is used only when both are null.
    val serialNumber = data.basicInfo?.imei?.takeIf { it.isNotBlank() } ?: data.basicInfo?.serialNumber ?: details?.imeiOrSerial

    // A missing battery reading keeps the last known level instead of clearing it.
    val batteryLevel = data.batteryStatusInfo?.batteryLevel ?: details?.batteryLevel

    // The install flag always comes from the previous details, never from the test data, and the
    // udid comes from the test data.
    return this.copy(
        details = DeviceDetailsInfo(
            udid           = data.udid,
            model          = modelName,
            capacity       = capacity,
            imeiOrSerial   = serialNumber,
            batteryLevel   = batteryLevel,
            isAppInstalled = details?.isAppInstalled,
        )
    )
}

private fun AndroidConnectedDevice.toStationMsg(status: DeviceInfoStatus): DeviceConnected {
    val isAppInstalled = details?.isAppInstalled == true
    return DeviceConnected(
        udid = udid,
        isAppInstalled = isAppInstalled,
        batteryLevel = details?.batteryLevel,
        model = details?.model,
        portNumber = usbInfo?.portNumber,
        serialNumber = details?.imeiOrSerial,
        platform = DevicePlatform.Android,
        deviceStatus = status,
    )
}

private fun AndroidConnectedDevice.withDetails(data: DeviceTest.Android): AndroidConnectedDevice {
    val modelName = data.basicInfo?.modelName
        ?: data.basicInfo?.deviceName
        ?: details?.model

    val capacity = data.basicInfo?.memory ?: details?.capacity
    val serialNumber = data.basicInfo?.imei?.takeIf { it.isNotBlank() } ?: data.basicInfo?.serialNumber ?: details?.imeiOrSerial

    val batteryLevel = data.batteryStatusInfo?.batteryLevel ?: details?.batteryLevel

    return this.copy(
        details = DeviceDetailsInfo(
            udid           = data.udid,
            model          = modelName,
            capacity       = capacity,
            imeiOrSerial   = serialNumber,
            batteryLevel   = batteryLevel,
            isAppInstalled = details?.isAppInstalled,
        )
    )
}
