/*
 * Forces an Android device process pass without restarting the active watcher.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice

internal suspend fun DeviceManager.refreshAndroidDeviceForcedRoutine(device: AndroidConnectedDevice) = processAndroidDevice(
    device = device,
    force = true,
    restartActiveWatcher = false
)
