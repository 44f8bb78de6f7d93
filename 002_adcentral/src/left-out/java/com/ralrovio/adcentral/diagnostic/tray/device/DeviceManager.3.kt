package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsPersistPayload
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Tracks connected iOS and Android devices and the jobs that watch them.
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class DeviceManager {
    private val managerJob: CompletableJob
    private val managerScope: CoroutineScope
    private val iosBatteryTracking: IosBatteryTracking

    /**
     * Stays null when authentication setup fails; volatile so readers on other threads see the key
     * once it is set.
     */
    @Volatile
    private var iosControllerPublicKey: String? = null

    /**
     * distinct() because the same uuid can appear in both the iOS and Android maps.
     */
    suspend fun connectedDeviceUuids(): List<String> =
        devicesMutex.withLock {
            (iosDevices.keys + androidDevices.keys).distinct()
        }

    fun stop() {
        iosBatteryTracking.stop()

        activeIosCollectJob?.cancel(); activeIosCollectJob = null
        activeAndroidCollectJob?.cancel(); activeAndroidCollectJob = null
        externalDiagnosticsPersistenceJob?.cancel(); externalDiagnosticsPersistenceJob = null

        // Record the test ids of running watchers before the maps are cleared below, since
        // clearing first would lose which tests must skip the external flush.
        iosWatchTestIds.values.forEach { skipExternalFlushTestIds.add(it) }
        androidWatchTestIds.values.forEach { skipExternalFlushTestIds.add(it) }

        iosWatchJobs.values.forEach { it.cancel() }
        androidWatchJobs.values.forEach { it.cancel() }
        iosWatchJobs.clear()
        iosWatcherLockOnCompletion.clear()
        androidWatchJobs.clear()
        androidWatcherLockOnCompletion.clear()
        iosWatchTestIds.clear()
        androidWatchTestIds.clear()

        iosPendingDisconnectJobs.values.forEach { it.cancel() }
        androidPendingDisconnectJobs.values.forEach { it.cancel() }
        iosPendingDisconnectJobs.clear()
        androidPendingDisconnectJobs.clear()

        androidEjectReconnectJobs.values.forEach { it.cancel() }
        androidEjectReconnectJobs.clear()

        iosAppleVppAssignJobs.values.forEach { it.cancel() }
        iosAppleVppAssignJobs.clear()

        mobileAgentWatchJobs.values.forEach { it.cancel() }
        mobileAgentWatchJobs.clear()

        processingIds.clear()

        managerJob.cancel()
    }

    private fun configureIosMobileAppAuthentication() {
        try {
            val identity = IosControllerIdentityStore.loadOrCreate()
            IosDeviceTester.configureMobileAppAuthentication(
                identity.privateKeyBase64,
                identity.publicKeyBase64,
            )
            iosControllerPublicKey = identity.publicKeyBase64
        } catch (throwable: Throwable) {
            // Failure is logged rather than thrown, leaving the public key null.
            logMobileAgentInstall(
                "iOS mobile app controller authentication is unavailable; requests will fail closed -> error=${throwable.message}",
                throwable,
            )
        }
    }

    @OptIn(FlowPreview::class)
    fun start() {
        // Cancel earlier collectors so a repeated start() never leaves two collectors of the same
        // device stream running.
        activeIosCollectJob?.cancel()
        activeAndroidCollectJob?.cancel()
        // Keep a still-active persistence worker instead of replacing it, so a payload waiting out
        // its debounce is not lost on restart.
        if (externalDiagnosticsPersistenceJob?.isActive != true) {
            externalDiagnosticsPersistenceJob = startExternalDiagnosticsPersistenceWorker(managerScope)
        }

        activeIosCollectJob = managerScope.launch(Dispatchers.IO) {
            // mapLatest cancels an unfinished sync when a newer device list arrives, so only the
            // latest list is fully synced.
            IosDeviceTester.getConnectedDevices()
                .onEach(::onIosConnectedDevices)
                .mapLatest { syncIosDevices(deviceManager = this@DeviceManager, newDevices = it) }
                .collect()
        }

        activeAndroidCollectJob = managerScope.launch(Dispatchers.IO) {
            AndroidDeviceTester.getConnectedDevices()
                .onEach(::onAndroidConnectedDevices)
                .mapLatest { syncAndroidDevices(deviceManager = this@DeviceManager, newDevices = it) }
                .collect()
        }
    }

    /**
     * Starts the external-diagnostics persistence worker, which persists
     * distinct payloads once they have settled for 500 ms.
     */
    private fun startExternalDiagnosticsPersistenceWorker(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            // Identical consecutive payloads are dropped first; debounce then keeps only the last
            // payload of a burst, e.g. three payloads 100 ms apart persist once, 500 ms after the
            // third.
            externalDiagnosticsPersistFlow
                .distinctUntilChanged()
                .debounce(500.milliseconds)
                .collect(externalDiagnosticsPersistCollector(this@DeviceManager))
        }
    }

    /**
     * Reads the current external diagnostics generation for a test, starting at 0.
     */
    private fun externalDiagnosticsGeneration(testId: Int): Long =
        externalDiagnosticsGenerations.getOrPut(testId) { 0L }

    /**
     * Increments the generation counter for a test, logically invalidating all
     * in-flight async results captured with the previous generation.
     */
    private fun invalidateExternalDiagnostics(testId: Int) {
        // compute updates the counter atomically; a test with no entry goes from absent to 1, so
        // results captured at generation 0 become stale.
        externalDiagnosticsGenerations.compute(testId) { _, current -> (current ?: 0L) + 1L }
    }

    /**
     * This state is shared by every DeviceManager instance, so stop() on one clears the jobs and
     * maps for all.
     */
    companion object {
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null

        private val devicesMutex = Mutex()
        private val iosDevices: MutableMap<String, IosConnectedDevice> = mutableMapOf()
        private var androidDevices: Map<String, AndroidConnectedDevice> = emptyMap()
        private val processingIds: MutableSet<String> = mutableSetOf()
        private val iosWatchJobs: MutableMap<String, Job> = mutableMapOf()
        private val iosWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()
        private val androidWatchJobs: MutableMap<String, Job> = mutableMapOf()
        private val androidWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()
        private val iosWatchTestIds = ConcurrentHashMap<String, Int>()
        private val androidWatchTestIds = ConcurrentHashMap<String, Int>()
        private val iosAppleVppAssignJobs: MutableMap<String, Deferred<Boolean>> = mutableMapOf()
        private var externalDiagnosticsPersistenceJob: Job? = null
        /**
         * With no replay or buffer, emissions made while no worker is collecting are dropped.
         */
        private val externalDiagnosticsPersistFlow = MutableSharedFlow<ExternalDiagnosticsPersistPayload>()
        private val externalDiagnosticsGenerations = ConcurrentHashMap<Int, Long>()
        private val iosPendingDisconnectJobs: MutableMap<String, Job> = mutableMapOf()
        private val androidPendingDisconnectJobs: MutableMap<String, Job> = mutableMapOf()
        private val androidEjectReconnectJobs = ConcurrentHashMap<String, Job>()
        private val skipExternalFlushTestIds = ConcurrentHashMap.newKeySet<Int>()
        private val mobileAgentWatchJobs: MutableMap<String, Job> = mutableMapOf()
    }
}
