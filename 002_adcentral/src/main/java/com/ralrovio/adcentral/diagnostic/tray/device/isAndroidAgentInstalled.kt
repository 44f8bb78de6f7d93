/*
 * Reports whether the Android agent is present, passing the device udid to
 * AndroidDeviceTester.agentInstalled.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

internal suspend fun isAndroidAgentInstalled(data: DeviceTest.Android) = AndroidDeviceTester.agentInstalled(data.udid)
