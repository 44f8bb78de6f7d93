/*
 * Installs the iOS agent on a device, addressed by udid.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

/**
 * Only the record's udid is passed on.
 */
suspend fun installIosAgent(data: DeviceTest.IOS) {
    IosDeviceTester.installAgent(data.udid)
}

suspend fun installIosAgent(udid: String) {
    IosDeviceTester.installAgent(udid)
}
