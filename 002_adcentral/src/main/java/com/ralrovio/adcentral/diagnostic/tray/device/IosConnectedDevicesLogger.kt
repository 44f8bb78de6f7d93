package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice

/** Logs how many iOS devices each emission contains. */
internal class IosConnectedDevicesLogger : suspend (List<IosConnectedDevice>) -> Unit {
    override suspend fun invoke(devices: List<IosConnectedDevice>) {
        // Only the count is printed, so an empty emission logs zero.
        println("iOS connectedDevices emitted -> ${devices.size}")
    }
}
