package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceTest

/**
 * Installs by udid; whether it took is checked by the post-install check.
 */
internal suspend fun installIosAgent(data: DeviceTest.IOS) = IosDeviceTester.installAgent(data.udid)
