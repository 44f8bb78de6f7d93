/*
 * Exposes AndroidDeviceTester.deviceList() as an internal suspend call, returning its
 * connected-device list unchanged.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice

internal suspend fun androidReconnectDevices(): List<AndroidConnectedDevice> =
    AndroidDeviceTester.deviceList()
