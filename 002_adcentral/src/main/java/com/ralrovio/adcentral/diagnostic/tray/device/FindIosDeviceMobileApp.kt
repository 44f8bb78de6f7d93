/*
 * Delegates an iOS device app lookup, tagged by the action test id, to the tester.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester

suspend fun findIosDeviceMobileApp(target: String, actionTestId: String) {
    IosDeviceTester.findDeviceMobileApp(target, actionTestId)
}
