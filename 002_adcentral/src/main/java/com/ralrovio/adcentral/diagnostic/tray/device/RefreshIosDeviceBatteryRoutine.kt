/*
 * Forces an iOS device process pass for a battery read, passing along its reason and not
 * restarting the active watcher.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice

internal suspend fun DeviceManager.refreshIosDeviceBatteryRoutine(device: IosConnectedDevice, batteryReadReason: String) = processIosDevice(
    device = device,
    force = true,
    restartActiveWatcher = false,
    batteryReadReason = batteryReadReason
)
