/*
 * Keeps pinging one iOS device's app until its coroutine is cancelled or the udid leaves
 * DeviceManager's iOS registry. Each pass checks registration under the shared devicesMutex, sends
 * the message and logs any failure other than cancellation.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

// Sends a heartbeat every second for as long as the device is still registered.
internal suspend fun CoroutineScope.iosHeartbeatLoop(
    udid: String,
    message: String
) {
    while (isActive) {
        val stillConnected = DeviceManager.devicesMutex.withLock {
            DeviceManager.iosDevices.containsKey(udid)
        }
        if (!stillConnected) break

        try {
            IosDeviceTester.heartBeatMobileApp(udid, message)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation or a timeout ends the loop rather than being logged.
            throw e
        } catch (e: Throwable) {
            println("iOS reset heartbeat failed -> udid=$udid error=${e.message}")
        }

        delay(1000)
    }
}
