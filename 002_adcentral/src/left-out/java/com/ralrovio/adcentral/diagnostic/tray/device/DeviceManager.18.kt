package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.models.AdvancedDiagnosticsSync
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestTypes
import com.ralrovio.adcentral.diagnostic.tray.models.MobileTestSessionConfiguration
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DeviceManager(private val pusherRepository: PusherRepository) {
    companion object {
        /**
         * Completion flags are shared by every DeviceManager instance and keyed by device uuid;
         * starting a watcher replaces the previous flag for that uuid.
         */
        private val iosWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()
        private val androidWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()

        // Generation of the watcher currently started for each test id.
        private val externalDiagnosticsWatchEpochs = ConcurrentHashMap<Int, Long>()

        /**
         * Unknown keys are ignored when decoding, and null properties are left out when encoding.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }

    internal suspend fun sendAdvancedDiagnosticsLifecycleSync(
        testId: Int,
        uuid: String,
        testType: DeviceTestTypes,
        advanced: DeviceAdvancedDiagnosticsInfo,
        clearMissingTesting: Boolean,
    ) {
        // runCatching also catches cancellation, so it is rethrown below; any other failure is
        // only logged and never reaches the caller.
        runCatching {
            pusherRepository.sendAdvancedDiagnosticsSync(
                AdvancedDiagnosticsSync(
                    uuid = uuid,
                    testId = testId,
                    testType = testType,
                    advancedDiagnostics = advanced,
                    clearMissingTesting = clearMissingTesting,
                ),
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            println("Failed to send advanced diagnostics sync for test $testId: ${error.message}")
        }
    }

    /**
     * Records the watcher's generation for this test, then launches the watcher on the IO
     * dispatcher and returns its Job.
     */
    private fun startWatchEventsIOS(
        scope: CoroutineScope,
        stationId: Int,
        testId: Int,
        uuid: String,
        capabilitiesInfo: DeviceCapabilitiesInfo.IOS,
        mobileTestSession: MobileTestSessionConfiguration,
        externalDiagnosticsGeneration: Long,
        reportReadiness: Boolean = false,
        initialState: DeviceExternalDiagnosticsInfo.IOS = DeviceExternalDiagnosticsInfo.IOS(),
        onUpdate: suspend (DeviceExternalDiagnosticsInfo.IOS) -> Unit = {},
        onStreamReady: suspend () -> Unit = {},
    ): Job {
        // The epoch is recorded before launching, so a later start for the same test id overwrites
        // it and marks this watcher's generation as superseded.
        externalDiagnosticsWatchEpochs[testId] = externalDiagnosticsGeneration
        val prev = MutableStateFlow(initialState)
        var lastExternal = initialState
        var lastAdvanced: DeviceAdvancedDiagnosticsInfo? = null
        val lastRepeatedCapabilityPushAt = mutableMapOf<String, Long>()
        // Read after the epoch is written, so it reflects the generation just stored.
        val persistenceGeneration = externalDiagnosticsGeneration(testId)
        val prevAdvanced = MutableStateFlow(DeviceAdvancedDiagnosticsInfo())
        // The session is encoded once per start; later changes to mobileTestSession do not reach
        // this watcher.
        val heartbeatMessage = json.encodeToString<MobileTestSessionConfiguration>(mobileTestSession)
        val usbAuthorizationMessage = AtomicReference<String?>(null)
        // The flag starts true and is registered under the uuid before the watcher launches, so it
        // is already in the map when the watcher starts.
        return AtomicBoolean(true).apply {
            iosWatcherLockOnCompletion[uuid] = this
        }.let { lock ->
            scope.launch(Dispatchers.IO, block = startWatchEventsIOSWatcher(reportReadiness, lock, this@DeviceManager,
                usbAuthorizationMessage,
                uuid,
                testId,
                capabilitiesInfo,
                heartbeatMessage,
                externalDiagnosticsGeneration,
                stationId,
                onStreamReady,
                prev,
                persistenceGeneration,
                lastExternal = {
                    lastExternal = it
                },
                onUpdate,
                lastRepeatedCapabilityPushAt,
                prevAdvanced,
                lastAdvanced = {
                    lastAdvanced = it
                }))
        }
    }

    private fun startWatchEventsAndroid(
        scope: CoroutineScope,
        stationId: Int,
        testId: Int,
        uuid: String,
        mobileTestSession: MobileTestSessionConfiguration,
        externalDiagnosticsGeneration: Long,
        reportReadiness: Boolean = false,
        initialState: DeviceExternalDiagnosticsInfo.Android = DeviceExternalDiagnosticsInfo.Android(),
        onUpdate: suspend (DeviceExternalDiagnosticsInfo.Android) -> Unit = {},
        onStreamReady: suspend () -> Unit = {},
    ): Job {
        // Same ordering as the iOS watcher: the epoch is stored before the launch so that newer
        // starts supersede this one.
        externalDiagnosticsWatchEpochs[testId] = externalDiagnosticsGeneration
        val prev = MutableStateFlow(initialState)
        var lastExternal = initialState
        var lastAdvanced: DeviceAdvancedDiagnosticsInfo? = null
        val lastRepeatedCapabilityPushAt = mutableMapOf<String, Long>()
        val persistenceGeneration = externalDiagnosticsGeneration(testId)
        val prevAdvanced = MutableStateFlow(DeviceAdvancedDiagnosticsInfo())
        val heartbeatMessage = json.encodeToString<MobileTestSessionConfiguration>(mobileTestSession)

        // The flag replaces any earlier Android flag for this uuid before the watcher launches.
        return AtomicBoolean(true).apply {
            androidWatcherLockOnCompletion[uuid] = this
        }.let { lock ->
            scope.launch(Dispatchers.IO, block = startWatchEventsAndroidWatcher(reportReadiness, uuid, lock, testId, heartbeatMessage, initialState, externalDiagnosticsGeneration, this@DeviceManager, onStreamReady, prev, stationId, persistenceGeneration, lastExternal = {
                lastExternal = it
            }, onUpdate, lastRepeatedCapabilityPushAt, prevAdvanced, lastAdvanced = {
                lastAdvanced = it
            }))
        }
    }

    // Device handling is serialized per device through its lifecycle lock.
    internal suspend fun processIosDevice(
        device: IosConnectedDevice,
        force: Boolean = false,
        restartActiveWatcher: Boolean = true,
        batteryReadReason: String = "initial",
    ) {
        // Locking on the udid keeps concurrent processing of one device from overlapping, while
        // different devices proceed independently.
        deviceLifecycleLock(device.udid).withLock {
            processIosDeviceLocked(device, force, restartActiveWatcher, batteryReadReason)
        }
    }
}
