/*
 * Post-install check given to installAgentAndWait, repeating the pre-install
 * AndroidDeviceTester.agentInstalled query on the device udid.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

internal suspend fun isAndroidAgentInstalledAfterInstall(data: DeviceTest.Android) =
    AndroidDeviceTester.agentInstalled(data.udid)
