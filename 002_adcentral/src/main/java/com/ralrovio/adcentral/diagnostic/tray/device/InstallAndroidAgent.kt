/*
 * Installs the Android agent on a device given either its udid or an Android test record.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

suspend fun installAndroidAgent(udid: String) {
    AndroidDeviceTester.installAgent(udid)
}

/**
 * The expression body passes through installAgent's result, while the udid overload returns Unit.
 */
internal suspend fun installAndroidAgent(data: DeviceTest.Android) = AndroidDeviceTester.installAgent(data.udid)
