/*
 * Adapts the fastboot wipe operations interface to static AndroidDeviceTester calls. Each method
 * forwards its arguments unchanged and returns the tester's integer result or device list.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.android.AndroidFastbootPartition

/**
 * A stateless singleton, so one shared instance serves every caller.
 */
internal object AndroidDeviceTesterFastbootWipeOperations : FastbootWipeOperations {
    override suspend fun enterBootloader(udid: String): Int = AndroidDeviceTester.enterBootloaderDevice(udid)
    override suspend fun listFastbootDevices(): List<AndroidConnectedDevice> = AndroidDeviceTester.fastbootDeviceList()
    override suspend fun erase(selector: String, partition: AndroidFastbootPartition): Int = AndroidDeviceTester.eraseFastbootPartition(selector, partition)
    override suspend fun restart(selector: String): Int = AndroidDeviceTester.restartFastbootDevice(selector)
}
