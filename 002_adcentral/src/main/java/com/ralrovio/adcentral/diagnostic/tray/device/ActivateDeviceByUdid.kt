/*
 * Hands a udid to the iOS tester's activation and returns its nullable result unchanged,
 * suspending meanwhile.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult

suspend fun activateDeviceByUdid(udid: String): IosDeviceActivationResult? {
    return IosDeviceTester.activateDevice(udid)
}
