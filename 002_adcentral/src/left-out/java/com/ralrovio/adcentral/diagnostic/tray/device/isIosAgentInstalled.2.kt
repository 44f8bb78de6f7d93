package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

/**
 * Checks by the device's udid only; the rest of the test data is ignored.
 */
internal suspend fun isIosAgentInstalled(data: DeviceTest.IOS) = IosDeviceTester.agentInstalled(data.udid)
