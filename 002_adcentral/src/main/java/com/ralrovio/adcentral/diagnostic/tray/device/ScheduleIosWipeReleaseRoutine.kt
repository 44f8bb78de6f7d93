package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The udid stays in iosWipingDevices until delayMs passes, so its reconnects are ignored until
 * then.
 */
internal suspend fun scheduleIosWipeReleaseRoutine(
    udid: String,
    delayMs: Long
) {
    println("iOS wipe reconnect ignored -> udid=$udid remainingMs=$delayMs")
    delay(delayMs.toDuration(DurationUnit.MILLISECONDS))
    // Once the delay has passed, the device is no longer treated as wiping
    DeviceManager.devicesMutex.withLock {
        // Both maps change together under devicesMutex.
        DeviceManager.iosWipingDevices.remove(udid)
        DeviceManager.iosWipeReleaseJobs.remove(udid)
    }
    println("iOS wipe ignore expired -> udid=$udid")
}
