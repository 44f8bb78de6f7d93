/*
 * Runs iOS device processing with processIosDevice's default force and watcher settings.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice

internal suspend fun DeviceManager.refreshIosDeviceProcessRoutine(device: IosConnectedDevice) = processIosDevice(
    device = device
)
