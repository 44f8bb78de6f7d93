/*
 * A suspend callback that passes each emitted iOS device list, empty or not, straight to the
 * manager, with no filtering of its own.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice

/** Forwards connected iOS devices into [DeviceManager]. */
internal class IosConnectedDevicesSync(
    private val manager: DeviceManager,
) : suspend (List<IosConnectedDevice>) -> Unit {
    override suspend fun invoke(devices: List<IosConnectedDevice>) {
        manager.syncIosDevices(devices)
    }
}
