/*
 * Pushes the Android agent to a device given either its udid or an Android test record.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

suspend fun pushAndroidAgent(udid: String) {
    AndroidDeviceTester.pushAgent(udid)
}

/**
 * The expression body passes through pushAgent's result, while the udid overload returns Unit.
 */
internal suspend fun pushAndroidAgent(data: DeviceTest.Android) = AndroidDeviceTester.pushAgent(data.udid)
