package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.MobileTestSessionConfiguration
import com.ralrovio.adcentral.diagnostic.tray.models.mobileTestSessionConfiguration
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class DeviceManager(
    private val deviceService: DeviceService,
    private val coreRepository: CoreRepository,
    private val managerScope: CoroutineScope
) {

    companion object {
        /**
         * These are companion members, so this state is shared by every DeviceManager instance.
         */
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null

        private val iosDevices = mutableMapOf<String, IosConnectedDevice>()
        private var androidDevices = mutableMapOf<String, AndroidConnectedDevice>()

        private val iosWatchJobs = mutableMapOf<String, Job>()
        private val iosWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()

        private val androidWatchJobs = mutableMapOf<String, Job>()
        private val androidWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()

        private val iosWatchTestIds = ConcurrentHashMap<String, Int>()

        private val androidWatchTestIds = ConcurrentHashMap<String, Int>()

        private val externalDiagnosticsWatchEpochs = ConcurrentHashMap<Int, Long>()

        /**
         * encodeDefaults makes default-valued fields appear in the payload, and ignoreUnknownKeys
         * lets decoding skip unknown fields.
         */
        val JSON = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        private val skipExternalFlushTestIds = ConcurrentHashMap.newKeySet<Int>()
    }

    /**
     * Restarts the diagnostics watcher for a device after a reset. It returns without any change
     * when the restart check refuses, when there is no station id, or when the device no longer
     * answers.
     */
    private suspend fun onResetExternalDiagnosticsLocked(
        udid: String,
        testId: Int,
        requestedExternalDiagnosticsGeneration: Long?
    ) {
        // A udid is looked up in the iOS test ids first, then the Android ones.
        val watcherTestId = iosWatchTestIds[udid] ?: androidWatchTestIds[udid]
        if (!shouldRestartExternalDiagnostics(
                watcherTestId = watcherTestId,
                testId = testId,
                currentGeneration = externalDiagnosticsWatchEpochs[testId],
                requestedGeneration = requestedExternalDiagnosticsGeneration
            )
        ) {
            return
        }

        val stationId = currentStationIdOrNull() ?: return
        val stationDetail = coreRepository.getStationDetail(stationId)
        val mobileTestSession = mobileTestSessionConfiguration(stationDetail, testId)

        if (iosDevices.containsKey(udid)) {
            val currentDevice = IosDeviceTester.deviceTest(udid, false) ?: return
            val existingWatchTestId = iosWatchTestIds[udid]
            // Invalidation runs before the generation is read, so the new watcher receives the
            // generation that follows the invalidation.
            invalidateExternalDiagnostics(
                testId = testId
            )
            val generation = deviceService.getExternalDiagnosticsGeneration(
                stationId = stationId,
                testId = testId
            )
            val previousWatch = iosWatchJobs[udid]
            // This is non-null only when an earlier watch exists. It is cleared before the handoff
            // and set back to true only if the old watcher does not flush.
            val suppressMobileLock =
                previousWatch?.let {
                    iosWatcherLockOnCompletion[udid]
                }
            suppressMobileLock?.set(false)

            // The heartbeat starts before the old watcher has stopped. The catch below cancels it
            // on any failure, including the error thrown here and requireNotNull on missing
            // capabilities.
            val watchJob = managerScope.launch(Dispatchers.IO) {
                iosHeartbeatBridge(
                    mobileTestSession = mobileTestSession,
                    udid = udid
                )
            }

            try {
                previousWatch?.let { oldJob ->
                    if (!BuildKonfig.isProd) {
                        println("iOS reset watcher handoff -> udid=$udid suppressMobileLock=${suppressMobileLock != null}")
                    }
                    // The flush is skipped only when the old watcher served this same test id.
                    if (existingWatchTestId == testId) {
                        skipExternalFlushTestIds.add(testId)
                    }
                    if (!waitForWatcherFlush("iOS reset", udid, oldJob)) {
                        suppressMobileLock?.set(true)
                        error("Previous iOS diagnostics watcher has not stopped")
                    }
                }

                startWatchEventsIOS(
                    scope = managerScope,
                    stationId = stationId,
                    testId = testId,
                    udid = currentDevice.udid,
                    capabilities = requireNotNull(currentDevice.capabilitiesInfo),
                    mobileTestSession = mobileTestSession,
                    externalDiagnosticsGeneration = generation,
                    isReset = true,
                    externalDiagnosticsInfo = DeviceExternalDiagnosticsInfo.IOS()
                ) {
                    iosWatcher(udid, watchJob)
                }.also {
                    // When the watch job ends, for any reason, its heartbeat is cancelled too.
                    it.invokeOnCompletion {
                        watchJob.cancel()
                    }
                }.also { iosWatchJobs[udid] = it }
                // The test id is recorded only after the new watch has started and been stored.
                iosWatchTestIds[udid] = testId
            } catch (t: Throwable) {
                watchJob.cancel()
                throw t
            }
        } else if (androidDevices.containsKey(udid)) {
            val currentDevice = AndroidDeviceTester.deviceTest(udid) ?: return
            val existingWatchTestId = androidWatchTestIds[udid]
            invalidateExternalDiagnostics(
                testId = testId
            )
            val generation = deviceService.getExternalDiagnosticsGeneration(
                stationId = stationId,
                testId = testId
            )
            // The payload is encoded once and shared with the heartbeat. Default fields are
            // included because of encodeDefaults.
            val payload = JSON.encodeToString(
                MobileTestSessionConfiguration.serializer(),
                mobileTestSession
            )
            val previousWatch = androidWatchJobs[udid]
            val suppressMobileLock =
                previousWatch?.let {
                    androidWatcherLockOnCompletion[udid]
                }
            suppressMobileLock?.set(false)

            val watchJob = managerScope.launch(Dispatchers.IO) {
                androidHeartbeatBridge(udid = udid, payload = payload)
            }

            try {
                previousWatch?.let { oldJob ->
                    if (!BuildKonfig.isProd) {
                        println("Android reset watcher handoff -> udid=$udid suppressMobileLock=${suppressMobileLock != null}")
                    }
                    // The flush is skipped only when the old watcher served this same test id.
                    if (existingWatchTestId == testId) {
                        skipExternalFlushTestIds.add(testId)
                    }
                    if (!waitForWatcherFlush("Android reset", udid, oldJob)) {
                        suppressMobileLock?.set(true)
                        error("Previous Android diagnostics watcher has not stopped")
                    }
                }

                startWatchEventsAndroid(
                    scope = managerScope,
                    stationId = stationId,
                    testId = testId,
                    udid = currentDevice.udid,
                    mobileTestSession = mobileTestSession,
                    externalDiagnosticsGeneration = generation,
                    isReset = true,
                    externalDiagnosticsInfo = DeviceExternalDiagnosticsInfo.Android()
                ) {
                    androidWatcher(udid, watchJob)
                }.also {
                    // When the watch job ends, for any reason, its heartbeat is cancelled too.
                    it.invokeOnCompletion {
                        watchJob.cancel()
                    }
                }.also { androidWatchJobs[udid] = it }
                androidWatchTestIds[udid] = testId
            } catch (t: Throwable) {
                // Cancelling here stops an orphaned heartbeat when the handoff or start fails. The
                // throwable is then rethrown.
                watchJob.cancel()
                throw t
            }
        } else {
            println("Device not found for udid: $udid")
        }
    }

}
