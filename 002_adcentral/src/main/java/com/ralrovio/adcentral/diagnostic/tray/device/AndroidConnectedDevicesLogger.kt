/*
 * Acts as a suspend callback over device lists that writes only the list size to standard output,
 * so an empty emission prints zero.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice

/** Logs how many Android devices each emission contains. */
internal class AndroidConnectedDevicesLogger : suspend (List<AndroidConnectedDevice>) -> Unit {
    override suspend fun invoke(devices: List<AndroidConnectedDevice>) {
        println("Android connectedDevices emitted -> ${devices.size}")
    }
}
