package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.milliseconds

class DeviceManager(private val deviceService: DeviceService, private val managerScope: CoroutineScope) {

    /**
     * Kept in the companion object, so every DeviceManager instance shares one mutex and one set
     * of per-udid job maps.
     */
    companion object {
        private val devicesMutex = Mutex()
        private val iosAppleVppAssignJobs: MutableMap<String, Deferred<Boolean>> = ConcurrentHashMap()

        private val androidEjectReconnectJobs = ConcurrentHashMap<String, Job>()
    }

    private suspend fun waitForWatcherFlush(
        platform: String,
        udid: String,
        watcherFlushed: Job?,
    ): Boolean {
        if (watcherFlushed == null) {
            println("Diagnostic watcher flush skipped -> platform=$platform udid=$udid job=null")
            return true
        }

        val flushed = withTimeoutOrNull(5_000.milliseconds) {
            watcherFlushed.join()
            true
        } ?: false

        println("Diagnostic watcher flush -> platform=$platform udid=$udid flushed=$flushed")
        return flushed
    }

    private fun watchForAndroidReconnectAfterEject(udid: String) {
        // At most one reconnect watcher per udid: any previous one is cancelled before a new one
        // starts.
        androidEjectReconnectJobs.remove(udid)?.cancel()

        val gate = AndroidEjectReconnectGate(udid = udid)
        val job = managerScope.launch(Dispatchers.IO) {
            watchForAndroidReconnectAfterEjectJob(udid = udid, gate = gate, manager = this@DeviceManager)
        }

        androidEjectReconnectJobs[udid] = job
    }

    private suspend fun completeFinalizeTestWithRetry(stationId: Int, testId: Int): Boolean {
        repeat(3) { attempt ->
            runCatching {
                deviceService.completeFinalizeTest(stationId, testId)
                true
            }.onSuccess {
                return true
            }.onFailure { error ->
                if (error is CancellationException) throw error
                println("Failed to complete finalize for test $testId on attempt ${attempt + 1}: ${error.message}")
                // Backoff grows linearly: 250, 500, then 750 ms, the last one before returning
                // false after three failed attempts.
                delay(250.milliseconds * (attempt + 1))
            }
        }
        return false
    }

    private suspend fun startAppleVppAssignForIosDevice(
        stationId: Int,
        udid: String,
        data: DeviceTest.IOS? = null,
        forceCheck: Boolean = false,
    ): Deferred<Boolean> {
        return devicesMutex.withLock {
            val existing = iosAppleVppAssignJobs[udid]
            if (existing != null) {
                // A running job, or one that already succeeded, is reused unless a fresh check is forced.
                if (!existing.isCompleted) {
                    logMobileAgentInstall("Apple VPP job reused -> udid=$udid stationId=$stationId completed=false")
                    return existing
                }

                // getCompleted throws when the job failed or was cancelled, and that counts as not
                // succeeded, so a new job is started.
                val existingSucceeded = existing.runCatching { getCompleted() }.getOrDefault(false)
                if (existingSucceeded && !forceCheck) {
                    logMobileAgentInstall("Apple VPP job reused -> udid=$udid stationId=$stationId completed=true succeeded=true forceCheck=false")
                    return existing
                }

                if (existingSucceeded) {
                    logMobileAgentInstall("Apple VPP force check requested -> udid=$udid stationId=$stationId")
                    println("Apple VPP enrollment/assign force check requested -> udid=$udid stationId=$stationId")
                } else {
                    logMobileAgentInstall("Apple VPP previous job failed; retrying -> udid=$udid stationId=$stationId")
                    println("Apple VPP previous enrollment/assign failed; retrying -> udid=$udid stationId=$stationId")
                }
            }

            // The new job is stored while the lock is still held, so a concurrent caller for the
            // same udid reuses it instead of starting a second one.
            return managerScope.async(Dispatchers.IO) {
                ensureAppleVppEnrolledBeforeInstall(stationId = stationId, udid = udid, data = data)
            }.also { job ->
                iosAppleVppAssignJobs[udid] = job
                logMobileAgentInstall("Apple VPP job started -> udid=$udid stationId=$stationId")
                println("Apple VPP assign started -> udid=$udid stationId=$stationId")
            }
        }
    }

    private suspend fun awaitAppleVppAssignForInstall(
        stationId: Int,
        udid: String,
        data: DeviceTest.IOS? = null,
        forceCheck: Boolean = false,
    ): Boolean = startAppleVppAssignForIosDevice(
        stationId = stationId,
        udid = udid,
        data = data,
        forceCheck = forceCheck,
    ).await()

}
