package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceDisconnected
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class DeviceManager(
    private val pusherRepository: PusherRepository,
    private val managerScope: CoroutineScope,
    private val iosBatteryTracking: IosBatteryTracking
) {

    /**
     * This state lives in the companion, so every DeviceManager instance shares the same device
     * maps and mutex.
     */
    companion object {
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null
        val JSON: Json = Json

        private val devicesMutex = Mutex()
        private val iosDevices = mutableMapOf<String, IosConnectedDevice>()
        private val processingIds = mutableSetOf<String>()
        private val iosWatchJobs = mutableMapOf<String, Job>()
        private val iosWatchTestIds = ConcurrentHashMap<String, Int>()
        private val iosAppleVppAssignJobs = mutableMapOf<String, Deferred<Boolean>>()
        private val iosPendingDisconnectJobs = mutableMapOf<String, Job>()
        private val mobileAgentWatchJobs = mutableMapOf<String, Job>()
    }

    // Diffs the connected iOS devices against the known ones: schedules wipe releases,
    // starts processing for new devices and schedules delayed disconnect handling for missing ones.
    suspend fun syncIosDevices(devices: List<IosConnectedDevice>) {
        val (newDevices, currentlyMissingDevices, ignoredWipingDevices) = devicesMutex.withLock {
            val now = System.currentTimeMillis()
            val currentIds = devices.map { it.udid }.toSet()
            val knownIds = iosDevices.keys.toSet()
            val pendingReadIds = iosDevices.filterValues { it.details == null }.keys.toSet()

            val (processableDevices, ignoredWipingDevices) = filterIosWipingDevicesLocked(
                devices = devices,
                currentIds = currentIds,
                now = now
            )

            // Devices still waiting for their details are picked up again on each sync, unless a
            // processing run for that udid is already in flight.
            val newDevices = processableDevices.filter { it.udid !in knownIds || it.udid in pendingReadIds }
                .filter { it.udid !in processingIds }
            val currentlyMissingDevices = iosDevices.values.filter { it.udid !in currentIds }

            // Any device reported again cancels its pending disconnect, so a drop shorter than the
            // confirmation delay never produces a disconnect.
            currentIds.forEach { udid ->
                iosPendingDisconnectJobs.remove(udid)?.cancel()
            }

            Triple(newDevices, currentlyMissingDevices, ignoredWipingDevices)
        }

        // Wipe releases are scheduled after the lock is released.
        ignoredWipingDevices.forEach { (device, remainingMs) ->
            scheduleIosWipeRelease(device = device, remainingMs = remainingMs)
        }

        newDevices.forEach { device ->
            iosPendingDisconnectJobs.remove(device.udid)?.cancel()
            managerScope.launch(Dispatchers.IO) {
                processIosDevice(device)
            }
        }

        currentlyMissingDevices.forEach { device ->
            val alreadyScheduled = devicesMutex.withLock {
                iosPendingDisconnectJobs.containsKey(device.udid)
            }
            // Only one delayed confirmation is scheduled per missing udid.
            if (alreadyScheduled) {
                return@forEach
            }

            val job = managerScope.launch(Dispatchers.IO) {
                delay(350.milliseconds) // Wait briefly, then confirm the device is still missing.
                // The recheck runs under the lock against the tester's current list. A device that
                // came back only clears its pending entry and keeps all its state.
                val (shouldDisconnect, watcherJob) = devicesMutex.withLock {
                    val confirmMissing = !IosDeviceTester.connectedDevices.first()
                        .any { it.udid == device.udid }
                    if (!confirmMissing) {
                        iosPendingDisconnectJobs.remove(device.udid)
                        return@withLock false to null
                    }

                    iosBatteryTracking.disconnect(device.udid)
                    iosDevices.remove(device.udid)
                    processingIds.remove(device.udid)
                    val watcherJob = iosWatchJobs.remove(device.udid)
                    iosWatchTestIds.remove(device.udid)
                    iosAppleVppAssignJobs.remove(device.udid)
                    iosPendingDisconnectJobs.remove(device.udid)
                    mobileAgentWatchJobs.remove(device.udid)?.cancel()
                    true to watcherJob
                }
                if (!shouldDisconnect) return@launch

                val flushed = waitForWatcherFlush(
                    platform = "iOS",
                    udid = device.udid,
                    job = watcherJob
                )
                // An unflushed watcher is put back so it stays tracked. putIfAbsent keeps any
                // watcher registered for the same udid while the lock was released.
                if (!flushed && watcherJob != null) {
                    devicesMutex.withLock {
                        iosWatchJobs.putIfAbsent(device.udid, watcherJob)
                    }
                }

                // The disconnect event is sent only after the flush wait, whether or not the
                // watcher flushed.
                pusherRepository.sendDeviceDisconnected(
                    DeviceDisconnected(device.udid)
                )
            }
            devicesMutex.withLock {
                iosPendingDisconnectJobs[device.udid] = job
            }
        }
    }

}
