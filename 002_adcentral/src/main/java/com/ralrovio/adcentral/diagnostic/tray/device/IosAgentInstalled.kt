/*
 * Asks the iOS device tester whether its agent is on the device with this udid.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester

suspend fun iosAgentInstalled(udid: String) =
    IosDeviceTester.agentInstalled(udid)
