/*
 * Runs Android device processing with processAndroidDevice's default force and watcher settings.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice

internal suspend fun DeviceManager.refreshAndroidDeviceProcessRoutine(device: AndroidConnectedDevice) = processAndroidDevice(
    device = device
)
