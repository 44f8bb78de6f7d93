package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester

/**
 * Suspends until installAgent returns; its exceptions reach the caller unchanged.
 */
suspend fun installAndroidAgent(udid: String) {
    AndroidDeviceTester.installAgent(udid)
}
