/*
 * A suspend callback that passes each emitted Android device list, empty or not, straight to the
 * manager, with no filtering or error handling.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice

/** Forwards connected Android devices into [DeviceManager]. */
internal class AndroidConnectedDevicesSync(
    private val manager: DeviceManager,
) : suspend (List<AndroidConnectedDevice>) -> Unit {
    override suspend fun invoke(devices: List<AndroidConnectedDevice>) {
        manager.syncAndroidDevices(devices)
    }
}
