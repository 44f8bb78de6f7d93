/*
 * Reports whether the iOS agent is installed on the device named by the record's udid.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

suspend fun isIosAgentInstalled(data: DeviceTest.IOS): Boolean {
    return IosDeviceTester.agentInstalled(data.udid)
}
