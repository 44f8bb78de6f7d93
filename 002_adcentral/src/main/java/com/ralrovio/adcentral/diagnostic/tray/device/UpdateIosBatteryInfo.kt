/*
 * Refreshes iOS battery info for a udid, returning null unless the tester's result is the iOS
 * variant.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo

suspend fun updateIosBatteryInfo(udid: String): DeviceBatteryStatusInfo.IOS? {
    return IosDeviceTester.updateBatteryInfo(udid) as? DeviceBatteryStatusInfo.IOS
}
