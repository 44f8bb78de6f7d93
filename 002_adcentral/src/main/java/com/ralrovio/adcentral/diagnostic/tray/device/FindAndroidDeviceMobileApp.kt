/*
 * Delegates an Android device app lookup, tagged by the action test id, to the tester.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester

suspend fun findAndroidDeviceMobileApp(target: String, actionTestId: String) {
    AndroidDeviceTester.findDeviceMobileApp(target, actionTestId)
}
