package com.ralrovio.adcentral.diagnostic.tray.device

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * After an eject, polls the connected Android devices until [gate] reports the device as back, then
 * hands it to [DeviceManager.processAndroidDevice] unless it is already known or being processed.
 * Gives up after two minutes and always drops its entry from [DeviceManager.androidEjectReconnectJobs].
 */
internal suspend fun watchForAndroidReconnectAfterEject(
    udid: String,
    gate: AndroidEjectReconnectGate,
    manager: DeviceManager,
) {
    try {
        withTimeoutOrNull(120_000.milliseconds) {
            while (isActive) {
                // Each poll gets its own 3-second limit so one hung fetch cannot use up the
                // two-minute budget; a timed-out fetch counts as "not back yet".
                val devices = withTimeoutOrNull(3_000.milliseconds) { androidReconnectDevices() }
                val reconnected = devices?.let(gate::observe)
                if (reconnected != null) {
                    val alreadyHandled = DeviceManager.devicesMutex.withLock {
                        udid in DeviceManager.androidDevices || udid in DeviceManager.processingIds
                    }
                    if (!alreadyHandled) {
                        println("Android reconnect after eject detected -> udid=$udid")
                        manager.processAndroidDevice(reconnected)
                    }
                    // The watch ends once the device is seen, whether or not it was handed on.
                    return@withTimeoutOrNull
                }
                delay(500.milliseconds)
            }
        }
    } finally {
        // The two-argument remove drops the entry only while it still maps to this job, so a newer
        // watcher registered for the same udid keeps its entry.
        DeviceManager.androidEjectReconnectJobs.remove(udid, currentCoroutineContext().job)
    }
}
