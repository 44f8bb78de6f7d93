/*
 * Abstracts the device commands the wipe coordinator runs; the coordinator treats only an Int
 * result of 0 as success, so null or nonzero fails.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.android.AndroidFastbootPartition

internal interface FastbootWipeOperations {
    suspend fun enterBootloader(udid: String): Int?
    suspend fun listFastbootDevices(): List<AndroidConnectedDevice>?
    suspend fun erase(selector: String, partition: AndroidFastbootPartition): Int?
    suspend fun restart(selector: String): Int?
}
