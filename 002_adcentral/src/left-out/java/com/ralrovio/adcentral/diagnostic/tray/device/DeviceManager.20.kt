package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.DevicePairingInfo
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.withLock

class DeviceManager {

    private suspend fun processAndroidDevice(
        device: AndroidConnectedDevice,
        force: Boolean = false,
        restartActiveWatcher: Boolean = true
    ) {
        // Serializes lifecycle work per udid.
        val lifecycleLock = deviceLifecycleLock(device.udid)
        lifecycleLock.withLock {
            processAndroidDeviceLocked(device, force, restartActiveWatcher)
        }
    }

    private suspend fun awaitDevicePair(
        udid: String,
        onWaitingForPermissions: suspend () -> Unit = {}
    ): DevicePairingInfo? {
        var info: DevicePairingInfo? = try {
            IosDeviceTester.pairingInfo(udid)
        } catch (error: Throwable) {
            println("iOS pairing initial check failed -> udid=$udid error=${error.message}")
            null
        }
        // Runs the callback at most once, before polling starts.
        if (!info.isReadyForDeviceRead()) {
            onWaitingForPermissions()
        }
        // Poll once a second for up to a minute until the device can be read
        withTimeoutOrNull(1.toDuration(DurationUnit.MINUTES)) {
            while (!info.isReadyForDeviceRead()) {
                try {
                    // A failed check keeps the previous info rather than clearing it.
                    info = IosDeviceTester.pairingInfo(udid)
                } catch (error: Throwable) {
                    println("iOS pairing check failed -> udid=$udid error=${error.message}")
                }
                delay(1000.toDuration(DurationUnit.MILLISECONDS))
            }
        }
        // On timeout this returns the last result even though it is not ready, possibly null, so
        // callers must check readiness again.
        return info
    }

    /**
     * Null means not ready. isPaired must be exactly true, but the other flags block only when
     * true, so a null flag passes.
     */
    private fun DevicePairingInfo?.isReadyForDeviceRead(): Boolean {
        val info = this ?: return false
        return info.isPaired == true &&
                info.passwordRequired != true &&
                info.deviceLocked != true &&
                info.trustComputerRequired != true &&
                info.unpairRequired != true
    }
}
