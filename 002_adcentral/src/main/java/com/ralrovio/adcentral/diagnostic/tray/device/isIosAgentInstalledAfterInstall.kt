/*
 * iOS counterpart of the post-install check, asking IosDeviceTester.agentInstalled about the
 * device udid.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

internal suspend fun isIosAgentInstalledAfterInstall(data: DeviceTest.IOS) = IosDeviceTester.agentInstalled(data.udid)
