package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester

/**
 * Suspends until installAgent returns; its exceptions reach the caller unchanged.
 */
suspend fun installIosAgent(udid: String) {
    IosDeviceTester.installAgent(udid)
}
