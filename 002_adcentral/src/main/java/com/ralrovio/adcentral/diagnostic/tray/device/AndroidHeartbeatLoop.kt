/*
 * Keeps pinging one Android device's app until its coroutine is cancelled or the udid disappears
 * from DeviceManager's Android registry. Each pass checks registration under the shared
 * devicesMutex, sends the heartbeat, logs any non-cancellation failure and pauses, so a failed
 * send never ends the loop.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

// Sends a heartbeat every second for as long as the device is still registered.
internal suspend fun CoroutineScope.androidHeartbeatLoop(
    udid: String,
    heartbeatMessage: String
) {
    while (isActive) {
        val stillConnected = DeviceManager.devicesMutex.withLock {
            DeviceManager.androidDevices.containsKey(udid)
        }
        if (!stillConnected) break

        try {
            AndroidDeviceTester.heartBeatMobileApp(udid, heartbeatMessage)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation, including a timeout from withTimeoutOrNull, stops the
            // loop instead of being logged.
            throw e
        } catch (e: Throwable) {
            println("Android reset heartbeat failed -> udid=$udid error=${e.message}")
        }

        delay(1000)
    }
}
