package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester

/**
 * Suspends until pushAgent returns; its exceptions reach the caller unchanged.
 */
suspend fun pushAndroidAgent(udid: String) {
    AndroidDeviceTester.pushAgent(udid)
}
