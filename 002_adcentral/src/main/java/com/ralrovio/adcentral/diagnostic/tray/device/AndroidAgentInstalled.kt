/*
 * Asks the Android device tester whether its agent is on the device with this udid.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester

suspend fun androidAgentInstalled(udid: String) =
    AndroidDeviceTester.agentInstalled(udid)
