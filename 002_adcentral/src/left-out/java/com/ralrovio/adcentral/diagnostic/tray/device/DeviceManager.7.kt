package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.FactoryResetState
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class DeviceManager {
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null

        val JSON = Json { ignoreUnknownKeys = true }
        private val devicesMutex = Mutex()

        // Shared by all DeviceManager instances and guarded by devicesMutex.
        private val iosWipingDevices     = mutableMapOf<String, Long>()   // udid → timestamp
        private val iosWipeReleaseJobs   = mutableMapOf<String, Job>()
    }

    // ════════════════════════════════════════════════════════════════════════
    //  iOS FACTORY RESET
    // ════════════════════════════════════════════════════════════════════════

    suspend fun onIosFactoryReset(udid: String): FactoryResetState {
        markIosDeviceWiping(udid)
        delay(1000.milliseconds)
        val result = IosDeviceTester.eraseDevice(udid)
        delay(1000.milliseconds)
        // Only a zero result counts as success. Any other value is FAILED.
        return if (result == 0) {
            FactoryResetState.SUCCESS
        } else {
            // Only a failed erase clears the mark. After success, reconnects stay ignored for the
            // full window.
            clearIosDeviceWiping(udid)
            FactoryResetState.FAILED
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    //  iOS WIPE MARK  (300 segundos de ignore post-erase)
    // ════════════════════════════════════════════════════════════════════════

    private suspend fun markIosDeviceWiping(udid: String) {
        cancelMobileAgentWatcher(udid)
        devicesMutex.withLock {
            iosWipingDevices[udid] = System.currentTimeMillis()
            // Dropping any pending release job means a repeated wipe restarts the full window
            // instead of being released early.
            iosWipeReleaseJobs.remove(udid)?.cancel()
        }
        println("iOS wipe marked -> udid=$udid ignoreMs=300000")
    }

    private suspend fun clearIosDeviceWiping(udid: String) {
        devicesMutex.withLock {
            iosWipingDevices.remove(udid)
            iosWipeReleaseJobs.remove(udid)?.cancel()
        }
        println("iOS wipe mark cleared -> udid=$udid")
    }

    /**
     * Must run while devicesMutex is held, because it mutates the shared wipe maps. Returns
     * devices to process, plus ignored ones with their remaining ms.
     */
    private fun filterIosWipingDevicesLocked(
        devices: List<IosConnectedDevice>,
        currentIds: Set<String>,
        now: Long
    ): Pair<List<IosConnectedDevice>, List<Pair<IosConnectedDevice, Long>>> {
        val ignored = mutableListOf<Pair<IosConnectedDevice, Long>>()
        val processableDevices = devices.filter { device ->
            val wipeStartedAt = iosWipingDevices[device.udid] ?: return@filter true
            val elapsedMs = now - wipeStartedAt
            // Fixed 300000 ms (300 s) ignore window. A device seen 120000 ms after the mark has
            // remainingMs 180000 and is skipped.
            val remainingMs = 300000L - elapsedMs

            if (remainingMs > 0L) {
                println(
                    "iOS wipe reconnect ignored -> udid=${device.udid} elapsedMs=$elapsedMs remainingMs=$remainingMs"
                )
                ignored += device to remainingMs
                false
            } else {
                // The window has elapsed, so the mark and any pending release job are dropped and
                // the device is processed.
                iosWipingDevices.remove(device.udid)
                iosWipeReleaseJobs.remove(device.udid)?.cancel()
                println(
                    "iOS wipe ignore released -> udid=${device.udid} elapsedMs=$elapsedMs"
                )
                true
            }
        }
        return processableDevices to ignored
    }

    private suspend fun scheduleIosWipeRelease(device: IosConnectedDevice, remainingMs: Long) {
        val udid = device.udid
        // A negative remaining time is clamped to zero, so the release runs at once.
        val delayMs = remainingMs.coerceAtLeast(0L)
        val shouldSchedule = devicesMutex.withLock {
            // At most one active release job per udid, so repeated ignored reconnects never stack
            // jobs.
            if (iosWipeReleaseJobs[udid]?.isActive == true) return@withLock false
            iosWipeReleaseJobs[udid] = managerScope.launch(Dispatchers.IO) {
                awaitIosWipeRelease(udid, delayMs)
            }
            true
        }

        if (!shouldSchedule) {
            println("iOS wipe reconnect still ignored -> udid=$udid remainingMs=$delayMs")
        }
    }

}
