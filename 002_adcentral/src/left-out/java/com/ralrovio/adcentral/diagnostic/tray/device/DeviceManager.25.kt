package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DeviceManager(
    private val managerScope: CoroutineScope
) {
    /**
     * This state lives in the companion, so it is shared by every DeviceManager and allows at most
     * one watcher per udid across all instances.
     */
    companion object {
        private val devicesMutex = Mutex()
        private val iosDevices: Map<String, IosConnectedDevice> = emptyMap()
        private var androidDevices: Map<String, AndroidConnectedDevice> = emptyMap()
        private val mobileAgentWatchJobs: MutableMap<String, Job> = mutableMapOf()
    }

    private suspend fun startMobileAgentWatcher(
        udid: String,
        isInstalled: suspend () -> Boolean,
        initiallyInstalled: Boolean = false
    ) {
        // Created lazily so the job cannot run, and reach its cleanup, before it is registered in
        // mobileAgentWatchJobs. An eager start could remove nothing and then leave a finished job
        // in the map, which would block later watchers for this udid.
        val watchJob = managerScope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            logMobileAgentInstall("Mobile app status watcher started -> udid=$udid installed=$initiallyInstalled")
            val watchJobReference = currentCoroutineContext()[Job]
            try {
                watchMobileAgentInstallation(
                    initialInstalled = initiallyInstalled,
                    onInstallationMissing = {
                        onMobileAgentInstallationMissing(udid)
                    },
                    isInstalled = {
                        isMobileAgentDeviceConnected(udid) && isInstalled()
                    },
                    onInstalledChanged = { installed ->
                        onMobileAgentInstalledChanged(udid, installed)
                    },
                    onError = { error ->
                        logMobileAgentInstall("Mobile app status check failed -> udid=$udid error=${error.message}", error)
                    }
                )
            } catch (error: Throwable) {
                // NonCancellable lets the cleanup suspend on the mutex even while the job is being
                // cancelled. The error is rethrown afterwards so cancellation still propagates.
                withContext(NonCancellable) {
                    // Drop this watcher's entry unless a newer watcher replaced it
                    devicesMutex.withLock {
                        // The identity check keeps an older watcher from removing an entry a newer
                        // watcher registered after this one was cancelled.
                        if (mobileAgentWatchJobs[udid] === watchJobReference) {
                            mobileAgentWatchJobs.remove(udid)
                        }
                    }
                }
                logMobileAgentInstall("Mobile app status watcher stopped -> udid=$udid")
                throw error
            }
            withContext(NonCancellable) {
                // Drop this watcher's entry unless a newer watcher replaced it
                devicesMutex.withLock {
                    if (mobileAgentWatchJobs[udid] === watchJobReference) {
                        mobileAgentWatchJobs.remove(udid)
                    }
                }
            }
            logMobileAgentInstall("Mobile app status watcher stopped -> udid=$udid")
        }
        val shouldStart = devicesMutex.withLock {
            if (mobileAgentWatchJobs.containsKey(udid)) {
                false
            } else {
                mobileAgentWatchJobs[udid] = watchJob
                true
            }
        }

        if (shouldStart) {
            watchJob.start()
        } else {
            // Another watcher already owns this udid. Cancelling a lazy job that never started
            // completes it without running its body, so it never touches the map.
            watchJob.cancel()
            logMobileAgentInstall("Mobile app status watcher already active -> udid=$udid")
        }
    }

    private suspend fun isMobileAgentDeviceConnected(udid: String): Boolean {
        // Only the platform whose map holds the udid is queried. An udid in neither map counts as
        // disconnected.
        when {
            iosDevices.containsKey(udid) -> {
                val connectedIosDevices = IosDeviceTester.getConnectedDevices().first()
                return connectedIosDevices.any { it.udid == udid }
            }

            androidDevices.containsKey(udid) -> {
                val connectedAndroidDevices = AndroidDeviceTester.getConnectedDevices().first()
                return connectedAndroidDevices.any { it.udid == udid }
            }
        }
        return false
    }

    private suspend fun cancelMobileAgentWatcher(
        udid: String,
        awaitCompletion: Boolean = true
    ) {
        // The job is removed under the lock but joined outside it. The watcher's cleanup takes
        // devicesMutex, and Mutex is not reentrant, so joining while holding the lock would
        // deadlock.
        val job = devicesMutex.withLock {
            mobileAgentWatchJobs.remove(udid)
        }
        if (awaitCompletion) {
            job?.cancelAndJoin()
        } else {
            job?.cancel()
        }
    }

}
