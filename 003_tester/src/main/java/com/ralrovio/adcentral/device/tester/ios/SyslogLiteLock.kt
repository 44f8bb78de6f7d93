/*
 * Locks the mobile app for a given test on the device identified by udid, by delegating to
 * IosDeviceTester.
 */
package com.ralrovio.adcentral.device.tester.ios

@Suppress("WeakerAccess")
internal suspend fun syslogLiteLock(udid: String, testId: String) {
    IosDeviceTester.lockMobileApp(udid, testId)
}
