package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceDisconnected
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

// Android device sync: reconciles the connected devices with the known ones,
// cancels pending disconnects, and schedules the delayed disconnect handling.
class DeviceManager {
    companion object {
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null
        val JSON: Json = Json { ignoreUnknownKeys = true }

        /**
         * Grace period before a missing device counts as disconnected; a reconnect within this
         * window cancels the pending disconnect.
         */
        private const val DISCONNECT_CONFIRMATION_DELAY_MS = 350L

        private val devicesMutex = Mutex()

        private var androidDevices = mutableMapOf<String, AndroidConnectedDevice>()
        private val processingIds = mutableSetOf<String>()
        private val androidWatchJobs = mutableMapOf<String, Job>()
        private val androidWatchTestIds = ConcurrentHashMap<String, Int>()
        private val androidPendingDisconnectJobs = mutableMapOf<String, Job>()
        private val mobileAgentWatchJobs = mutableMapOf<String, Job>()
    }

    private val pusherRepository = PusherRepository()
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun syncAndroidDevices(devices: List<AndroidConnectedDevice>) {
        var newDevicesToProcess: List<AndroidConnectedDevice> = emptyList()
        var currentlyMissingDevices: List<AndroidConnectedDevice> = emptyList()

        devicesMutex.withLock {
            val currentlyConnectedIds = devices.map { it.udid }.toSet()
            val knownDeviceIds = androidDevices.keys.toSet()
            val pendingReadIds = androidDevices
                .filterValues { it.details == null }
                .keys
                .toSet()

            newDevicesToProcess = devices.filter {
                // A known device is reprocessed only while its details are still null (not yet
                // read); known devices with details are skipped.
                if (knownDeviceIds.contains(it.udid) && !pendingReadIds.contains(it.udid)) {
                    return@filter false
                }
                // Devices already being processed are skipped so one udid is never processed twice
                // at once.
                if (processingIds.contains(it.udid)) {
                    return@filter false
                }
                true
            }

            currentlyMissingDevices = androidDevices
                .values
                .filter { it.udid !in currentlyConnectedIds }

            // Any device seen in this sync cancels its pending disconnect, so a brief drop and
            // reconnect keeps its state.
            currentlyConnectedIds.forEach { udid ->
                androidPendingDisconnectJobs.remove(udid)?.cancel()
            }
        }

        for (device in newDevicesToProcess) {
            androidPendingDisconnectJobs.remove(device.udid)?.cancel()
            managerScope.launch(Dispatchers.IO) {
                processAndroidDevice(device)
            }
        }

        for (device in currentlyMissingDevices) {
            // Only one pending disconnect per udid; a later sync that still misses the device
            // leaves the first timer running.
            val hasPending = devicesMutex.withLock { androidPendingDisconnectJobs.containsKey(device.udid) }
            if (hasPending) continue

            val pendingJob = managerScope.launch(Dispatchers.IO) {
                // Give the device a short grace period before confirming it is really gone.
                delay(DISCONNECT_CONFIRMATION_DELAY_MS.milliseconds)

                val (shouldDisconnect, watcherJob) = devicesMutex.withLock {
                    // Re-checks the latest connected list from the tester, not the list passed to
                    // this sync, since it may have changed during the delay.
                    val stillMissing = AndroidDeviceTester.connectedDevices.first()
                        .map { it.udid }
                        .toSet()
                        .let { current -> !current.contains(device.udid) }

                    if (!stillMissing) {
                        androidPendingDisconnectJobs.remove(device.udid)
                        return@withLock false to null
                    }

                    // All per-device state is cleared under one lock, so no sync sees a
                    // half-removed device.
                    androidDevices.remove(device.udid)
                    processingIds.remove(device.udid)
                    val watcherJob = androidWatchJobs.remove(device.udid)
                    androidWatchTestIds.remove(device.udid)
                    androidPendingDisconnectJobs.remove(device.udid)
                    val mobileAgentJob = mobileAgentWatchJobs.remove(device.udid)
                    mobileAgentJob?.cancel()

                    true to watcherJob
                }

                if (!shouldDisconnect) {
                    return@launch
                }

                val watcherFlushed = waitForWatcherFlush(
                    platform = "Android",
                    udid = device.udid,
                    job = watcherJob,
                )

                // A watcher that did not flush is tracked again; putIfAbsent keeps any watcher
                // registered for the same udid in the meantime.
                if (!watcherFlushed && watcherJob != null) {
                    devicesMutex.withLock {
                        androidWatchJobs.putIfAbsent(device.udid, watcherJob)
                    }
                }

                pusherRepository.sendDeviceDisconnected(
                    DeviceDisconnected(
                        udid = device.udid,
                    )
                )
            }

            // Stored so a later sync that sees the device again can cancel this job.
            devicesMutex.withLock {
                androidPendingDisconnectJobs[device.udid] = pendingJob
            }
        }
    }

}
