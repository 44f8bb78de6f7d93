/*
 * Tracks the iOS and Android devices plugged into the station and drives each one from detection
 * to a finished test. The collector jobs launched by start() feed each tester library's
 * connected-device flow into syncIosDevices or syncAndroidDevices. Those methods diff the list
 * against the companion maps, launch processing for new or unread devices, and confirm disconnects
 * after a short grace period. Processing waits for pairing or USB-debug permission, uploads an
 * encrypted device test, then starts a diagnostics watcher and a mobile-agent watcher for the
 * udid. Shared maps live in the companion object and are changed under devicesMutex, while
 * per-device operations (process, eject, reset, erase, find) are serialized through a pool of
 * lifecycle mutexes. Around this sit the diagnostics diff and merge helpers, the VPP gate for iOS
 * agent installs, the factory-reset paths, label printing and a file-backed install log.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.ActivationState
import com.ralrovio.adcentral.device.tester.models.AdvancedDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.AdvancedTest
import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBasicInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.DeviceDetailsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.ExternalDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.FactoryResetState
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType
import com.ralrovio.adcentral.device.tester.models.ios.DevicePairingInfo
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationStatus
import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.diagnostic.tray.auth.AuthManager
import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.ActivatingDevice
import com.ralrovio.adcentral.diagnostic.tray.models.AdvancedDiagnosticsSync
import com.ralrovio.adcentral.diagnostic.tray.models.AdvancedTestChanged
import com.ralrovio.adcentral.diagnostic.tray.models.AppleVppEnrollmentStatusResponse
import com.ralrovio.adcentral.diagnostic.tray.models.Capability
import com.ralrovio.adcentral.diagnostic.tray.models.CapabilityChanged
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceActivationResult
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceConnected
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceDisconnected
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceInfoStatus
import com.ralrovio.adcentral.diagnostic.tray.models.DevicePlatform
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestLabelValues
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestTypes
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceWipeOperationRequest
import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsPersistPayload
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstallFailed
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalled
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalling
import com.ralrovio.adcentral.diagnostic.tray.models.MobileTestSessionConfiguration
import com.ralrovio.adcentral.diagnostic.tray.models.RequestWifiSetup
import com.ralrovio.adcentral.diagnostic.tray.models.Station
import com.ralrovio.adcentral.diagnostic.tray.models.hasWorkflowStationAction
import com.ralrovio.adcentral.diagnostic.tray.models.mobileTestSessionConfiguration
import com.ralrovio.adcentral.diagnostic.tray.printing.AutomaticLabelPrinter
import com.ralrovio.adcentral.diagnostic.tray.printing.LabelData
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.util.resources.compressThenEncrypt
import com.ralrovio.adcentral.util.resources.decrypt
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Builds the station message from whatever details are known so far. Before the device has been
 * read, details is null, so model, battery, IMEI and port may all be null and appInstalled is
 * false; appInstalled is also false when the flag itself is null.
 */
private fun IosConnectedDevice.toStationMsg(status: DeviceInfoStatus): DeviceConnected {
    val isAppInstalled = details?.isAppInstalled == true
    return DeviceConnected(
        uuid = udid,
        appInstalled = isAppInstalled,
        batteryPercent = details?.batteryLevel,
        deviceName = details?.model,
        port = usbInfo?.portNumber,
        imei = details?.imeiOrSerial,
        platform = DevicePlatform.IOS,
        infoStatus = status,
    )
}

/**
 * Returns a copy whose details take each field from the fresh test first and fall back to the
 * details already held. isAppInstalled is never taken from the test and always carries over from
 * the current details. The udid in the new details comes from data, not from this device.
 */
private fun IosConnectedDevice.withDetails(data: DeviceTest.IOS): IosConnectedDevice {
    val modelName = data.basicInfo?.modelName
        ?: data.basicInfo?.deviceName
        ?: details?.model

    val capacity = data.basicInfo?.memory ?: details?.capacity
    // A blank IMEI counts as missing. For example, an imei of "" with a serialNumber present
    // yields the serial number. Only when both test values are null does the earlier imeiOrSerial
    // survive.
    val serialNumber = data.basicInfo?.imei?.takeIf { it.isNotBlank() } ?: data.basicInfo?.serialNumber ?: details?.imeiOrSerial

    val batteryLevel = data.batteryStatusInfo?.batteryLevel ?: details?.batteryLevel

    return this.copy(
        details = DeviceDetailsInfo(
            udid           = data.udid,
            model          = modelName,
            capacity       = capacity,
            imeiOrSerial   = serialNumber,
            batteryLevel   = batteryLevel,
            isAppInstalled = details?.isAppInstalled,
        )
    )
}

/**
 * Same mapping as the iOS version, except that the message is tagged with the Android platform.
 */
private fun AndroidConnectedDevice.toStationMsg(status: DeviceInfoStatus): DeviceConnected {
    val isAppInstalled = details?.isAppInstalled == true
    return DeviceConnected(
        uuid = udid,
        appInstalled = isAppInstalled,
        batteryPercent = details?.batteryLevel,
        deviceName = details?.model,
        port = usbInfo?.portNumber,
        imei = details?.imeiOrSerial,
        platform = DevicePlatform.Android,
        infoStatus = status,
    )
}

/**
 * Uses the same precedence rules as the iOS withDetails: the model name, then the device name,
 * then the old model; a non-blank IMEI, then the serial, then the old value; the install flag is
 * kept from the current details.
 */
private fun AndroidConnectedDevice.withDetails(data: DeviceTest.Android): AndroidConnectedDevice {
    val modelName = data.basicInfo?.modelName
        ?: data.basicInfo?.deviceName
        ?: details?.model

    val capacity = data.basicInfo?.memory ?: details?.capacity
    val serialNumber = data.basicInfo?.imei?.takeIf { it.isNotBlank() } ?: data.basicInfo?.serialNumber ?: details?.imeiOrSerial

    val batteryLevel = data.batteryStatusInfo?.batteryLevel ?: details?.batteryLevel

    return this.copy(
        details = DeviceDetailsInfo(
            udid           = data.udid,
            model          = modelName,
            capacity       = capacity,
            imeiOrSerial   = serialNumber,
            batteryLevel   = batteryLevel,
            isAppInstalled = details?.isAppInstalled,
        )
    )
}

// Tracks connected iOS and Android devices and the jobs that watch them.
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class DeviceManager(
    internal val deviceService: DeviceService,
    private val resourcesDir: File,
    private val appScope: CoroutineScope,
    private val coreRepository: CoreRepository,
    internal val pusherRepository: PusherRepository,
    private val authManager: AuthManager
) {
    /**
     * All state here belongs to the companion object, so every DeviceManager instance shares it.
     * The plain maps and sets are read and written inside devicesMutex where this file adds or
     * removes device entries. The ConcurrentHashMap fields are also touched outside the mutex.
     */
    companion object {
        /**
         * Guards the device maps, processingIds and the pending-job maps. The eject reconnect
         * watcher also takes it to check whether a udid is already known or being processed.
         * Kotlin's Mutex is not reentrant, so no code holding it may call a method that takes it
         * again.
         */
        internal val devicesMutex = Mutex()
        /**
         * Lets only one fastboot wipe run at a time across the whole process, whatever the udid.
         */
        private val fastbootWipeMutex = Mutex()

        /**
         * Keyed by udid. An entry whose details are still null is treated by the sync methods as
         * "pending read" and is queued for processing again on the next device list.
         */
        internal val iosDevices: MutableMap<String, IosConnectedDevice> = mutableMapOf()
        internal var androidDevices: MutableMap<String, AndroidConnectedDevice> = mutableMapOf()

        /**
         * Holds the udids with a processing run in flight. Set.add returns false for a udid
         * already present, and the process methods use that to drop a second, unforced run.
         */
        internal val processingIds = mutableSetOf<String>()

        /**
         * Set by start(), which cancels any previous collector before launching a new one. stop()
         * cancels them and sets them to null.
         */
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null

        /**
         * Holds the diagnostics watcher job per udid. A disconnect or eject waits for the job to
         * finish on its own rather than cancelling it.
         */
        private val iosWatchJobs: MutableMap<String, Job> = ConcurrentHashMap()
        /**
         * Holds a flag per udid that startWatchEventsIOS creates set to true. The reset path sets
         * it to false before waiting for the old watcher, and back to true if that wait times out.
         */
        internal val iosWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()

        private val androidWatchJobs: MutableMap<String, Job> = ConcurrentHashMap()
        internal val androidWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()

        /**
         * Records the test id each running watcher was started for. stop() marks these ids in
         * skipExternalFlushTestIds, reset compares them with the requested test, and erase and
         * find read them.
         */
        private val iosWatchTestIds = ConcurrentHashMap<String, Int>()
        private val androidWatchTestIds = ConcurrentHashMap<String, Int>()

        /**
         * There are 64 mutexes in a fixed pool. Two udids whose hashes land in the same slot share
         * a mutex, so their lifecycle operations run one after the other even though the devices
         * are unrelated.
         */
        private const val DEVICE_LIFECYCLE_LOCK_COUNT = 64
        private val deviceLifecycleLocks = Array(DEVICE_LIFECYCLE_LOCK_COUNT) { Mutex() }

        /**
         * Holds one Deferred per iOS udid for the VPP enrollment and assignment.
         * startAppleVppAssignForIosDevice decides whether to reuse an entry or replace it.
         */
        private val iosAppleVppAssignJobs: MutableMap<String, Deferred<Boolean>> = mutableMapOf()

        private var externalDiagnosticsPersistenceJob: Job? = null
        /**
         * Holds up to 64 payloads ahead of a slow collector before emit suspends. The persistence
         * worker drops back-to-back duplicates and debounces them.
         */
        internal val externalDiagnosticsPersistFlow =
            MutableSharedFlow<ExternalDiagnosticsPersistPayload>(extraBufferCapacity = 64)

        /**
         * Local per-test counter. invalidateExternalDiagnostics increments it, and
         * startWatchEvents captures its value at start as the persistence generation.
         */
        private val externalDiagnosticsGenerations = ConcurrentHashMap<Int, Long>()
        /**
         * Records, per test id, the generation the most recent watcher for that test was started
         * with. The reset path passes it to shouldRestartExternalDiagnostics.
         */
        internal val externalDiagnosticsWatchEpochs = ConcurrentHashMap<Int, Long>()

        /**
         * Writes every field, including defaults and nulls. It encodes the DeviceTest that is
         * compressed and encrypted for upload, and the Android heartbeat payload built during a
         * reset.
         */
        @OptIn(ExperimentalSerializationApi::class)
        val JSON = Json {
            prettyPrint = false
            encodeDefaults = true
            explicitNulls = true
        }

        /**
         * Holds the delayed disconnect-confirmation job for each iOS udid that vanished from the
         * device list. A sync that sees the udid again cancels and removes its job.
         */
        private val iosPendingDisconnectJobs = mutableMapOf<String, Job>()
        private const val IOS_DISCONNECT_DELAY_MS = 350L

        /**
         * Maps udid to the wall-clock time in milliseconds when the wipe started.
         * filterIosWipingDevicesLocked ignores reconnects of that udid for five minutes (300000
         * ms) from that time.
         */
        internal val iosWipingDevices = mutableMapOf<String, Long>()
        /**
         * Holds at most one active release job per udid. The job runs
         * scheduleIosWipeReleaseRoutine once the rest of the ignore window has passed.
         */
        internal val iosWipeReleaseJobs = mutableMapOf<String, Job>()
        private const val IOS_WIPE_RECONNECT_IGNORE_MS = 5 * 60_000L

        /**
         * Android counterpart of iosPendingDisconnectJobs, handled the same way by
         * syncAndroidDevices.
         */
        private val androidPendingDisconnectJobs = mutableMapOf<String, Job>()
        private const val ANDROID_DISCONNECT_DELAY_MS = 350L
        /**
         * Concurrent map, because the reconnect watcher removes its own entry from its finally
         * block with remove(key, value). An entry registered later for the same udid therefore
         * survives an older watcher ending.
         */
        internal val androidEjectReconnectJobs = ConcurrentHashMap<String, Job>()
        private const val ANDROID_EJECT_RECONNECT_POLL_MS = 500L
        private const val ANDROID_EJECT_RECONNECT_PROBE_TIMEOUT_MS = 3_000L
        private const val ANDROID_EJECT_RECONNECT_TIMEOUT_MS = 2 * 60_000L

        /**
         * Concurrent set of test ids. stop() adds every watched test id, and a reset adds the test
         * id when the old watcher belongs to the same test being restarted.
         */
        internal val skipExternalFlushTestIds = java.util.concurrent.ConcurrentHashMap.newKeySet<Int>()

        /**
         * Holds at most one agent watcher per udid. startMobileAgentWatcher refuses to register a
         * second one, and the watcher removes its own entry when it ends, but only if the entry
         * still points to itself.
         */
        internal val mobileAgentWatchJobs = mutableMapOf<String, Job>()

        private const val REPEAT_CAPABILITY_PUSH_INTERVAL_MS = 1_500L

        /**
         * Grace period before syncAndroidDevices confirms that a vanished device is really gone.
         */
        private const val DISCONNECT_CONFIRMATION_DELAY_MS = 350L

        /**
         * With a 60 s timeout and a 1 s pause between checks, installAgentAndWait checks the
         * install about 60 times before it reports a timeout.
         */
        private const val INSTALL_TIMEOUT_MS = 60_000L
        private const val INSTALL_POLL_MS = 1_000L

        /**
         * Lenient codec: unknown keys are ignored when decoding and null fields are left out when
         * encoding. It encodes the heartbeat messages built in startWatchEventsIOS and
         * startWatchEventsAndroid.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
    }

    /**
     * A supervisor child of the app scope's Job, so a failing launched child does not cancel its
     * siblings. Cancelling the app scope cancels it, and stop() cancels it directly.
     */
    private val managerJob: CompletableJob = SupervisorJob(appScope.coroutineContext[Job])
    /**
     * Keeps the app scope's dispatcher and other elements but swaps in managerJob. Every launch
     * and async in this class therefore stops when stop() runs.
     */
    private val managerScope = CoroutineScope(appScope.coroutineContext + managerJob)

    /**
     * Battery tracking for iOS devices runs in managerScope. It shares the per-device lifecycle
     * locks and publishes snapshots through the device service.
     */
    private val iosBatteryTracking = IosBatteryTracking(
        scope = managerScope,
        lifecycleLock = ::deviceLifecycleLock,
        isConnected = { udid, stationId ->
            if (
                stationId != (currentStationIdOrNull() ?: return@IosBatteryTracking false) ||
                devicesMutex.withLock {
                    !iosDevices.containsKey(udid) || iosWipingDevices.containsKey(udid)
                }
            ) {
                return@IosBatteryTracking false
            }

            IosDeviceTester.connectedDevices.first().any { connectedDevice ->
                connectedDevice.udid == udid
            }
        },
        read = { udid -> updateIosBatteryInfo(udid) },
        publish = { stationId, testId, snapshot ->
            deviceService.updateBatteryStatus(stationId, testId, snapshot)
        },
        log = { message -> logMobileAgentInstall(message) }
    )

    /**
     * Set only when configureIosMobileAppAuthentication succeeds, and left null otherwise. It is
     * volatile because init writes it and other threads may read it.
     */
    @Volatile
    internal var iosControllerPublicKey: String? = null

    /**
     * Logs the resource layout, then sets up the testers inside runBlocking, so the constructing
     * thread blocks until setup finishes. No tester is set up on any other OS value.
     */
    init {
        logMobileAgentInstall(
            "DeviceManager init -> isProd=${BuildKonfig.isProd} " +
                "mobileAgentInstallDebug=${BuildKonfig.mobileAgentInstallDebug} " +
                "os=${Platform.os} resourcesDir=${resourcesDir.path} " +
                "resourcesExists=${resourcesDir.exists()} " +
                "ipaExists=${File(resourcesDir, "assets/agent.ipa").exists()} " +
                "ipaPath=${File(resourcesDir, "assets/agent.ipa").path} " +
                "iosTesterExists=${File(resourcesDir, "mac/x86_64/ios-device-tester-app.dylib").exists()} " +
                "iosTesterPath=${File(resourcesDir, "mac/x86_64/ios-device-tester-app.dylib").path}"
        )
        runBlocking {
            when (Platform.os) {
                // Linux, where no agent is packaged, takes the macOS layout: the tests run the
                // device-tester stand-in from it.
                OS.DARWIN, OS.LINUX -> {
                    // Authentication is configured before IosDeviceTester.initialize, on both this
                    // branch and the Windows branch.
                    configureIosMobileAppAuthentication()
                    logMobileAgentInstall("DeviceManager initializing iOS tester -> dir=${resourcesDir}/mac/x86_64/")
                    IosDeviceTester.initialize("${resourcesDir}/mac/x86_64/", "ios-device-tester-app.dylib",  "chmod +x")
                    logMobileAgentInstall("DeviceManager iOS tester initialized ")
                    AndroidDeviceTester.initialize(
                        "${resourcesDir}/mac/x86_64/android-device-tester-app.dylib",
                        "chmod +x"
                    )
                }
                OS.WINDOWS -> {
                    configureIosMobileAppAuthentication()
                    // mkdir creates only the last directory level, and its result, including false
                    // when the directory already exists, is ignored.
                    File(System.getenv("LOCALAPPDATA") + "/AdCentral").mkdir()
                    IosDeviceTester.initialize("${resourcesDir}/windows/x86_64/", "ios-device-tester-app.exe")
                    AndroidDeviceTester.initialize("${resourcesDir}/windows/x86_64/android-device-tester-app.exe")
                }
                else -> {}
            }
        }
    }

    // Spreads devices over a fixed pool of mutexes keyed by the udid hash.
    internal fun deviceLifecycleLock(udid: String): Mutex =
        deviceLifecycleLocks[(udid.hashCode() and Int.MAX_VALUE) % DEVICE_LIFECYCLE_LOCK_COUNT]

    /**
     * A snapshot taken under the lock. distinct keeps a udid only once if it is in both maps.
     */
    suspend fun connectedDeviceUuids(): List<String> =
        devicesMutex.withLock {
            (iosDevices.keys + androidDevices.keys).distinct()
        }

    /**
     * The order matters: battery tracking and the collectors stop first, so no new processing
     * starts. Watched test ids are then copied into skipExternalFlushTestIds while the id maps
     * still hold them, and the maps are cleared after that. managerJob is cancelled last, which
     * also stops untracked children such as processing runs and wipe-release jobs.
     */
    fun stop() {
        iosBatteryTracking.stop()

        activeIosCollectJob?.cancel(); activeIosCollectJob = null
        activeAndroidCollectJob?.cancel(); activeAndroidCollectJob = null
        externalDiagnosticsPersistenceJob?.cancel(); externalDiagnosticsPersistenceJob = null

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

    /**
     * Loads or creates the controller identity and hands both keys to the iOS tester. Any
     * Throwable is logged and swallowed, so init carries on and iosControllerPublicKey stays null.
     */
    private fun configureIosMobileAppAuthentication() {
        try {
            val identity = IosControllerIdentityStore.loadOrCreate()
            IosDeviceTester.configureMobileAppAuthentication(
                identity.privateKeyBase64,
                identity.publicKeyBase64,
            )
            iosControllerPublicKey = identity.publicKeyBase64
        } catch (throwable: Throwable) {
            logMobileAgentInstall(
                "iOS mobile app controller authentication is unavailable; requests will fail closed -> error=${throwable.message}",
                throwable,
            )
        }
    }

    /**
     * Can be called again: the old collectors are cancelled before new ones are launched, and the
     * persistence worker is started only if none is active. Because of mapLatest, a new device
     * list cancels a sync still running for the previous list.
     */
    @OptIn(FlowPreview::class)
    fun start() {
        activeIosCollectJob?.cancel()
        activeAndroidCollectJob?.cancel()
        if (externalDiagnosticsPersistenceJob?.isActive != true) {
            externalDiagnosticsPersistenceJob = startExternalDiagnosticsPersistenceWorker(managerScope)
        }

        activeIosCollectJob = managerScope.launch(Dispatchers.IO) {
            IosDeviceTester.connectedDevices
                .onEach(IosConnectedDevicesLogger())
                .mapLatest(IosConnectedDevicesSync(this@DeviceManager))
                .collect()
        }

        activeAndroidCollectJob = managerScope.launch(Dispatchers.IO) {
            AndroidDeviceTester.connectedDevices
                .onEach(AndroidConnectedDevicesLogger())
                .mapLatest(AndroidConnectedDevicesSync(this@DeviceManager))
                .collect()
        }
    }

    /**
     * Starts the external-diagnostics persistence worker, which persists
     * distinct payloads once they have settled for 500 ms.
     */
    private fun startExternalDiagnosticsPersistenceWorker(scope: CoroutineScope): Job {
        // distinctUntilChanged drops a payload equal to the one just before it. debounce then
        // passes a payload only after 500 ms without a newer one. For example, emissions at 0, 200
        // and 400 ms deliver only the third, at about 900 ms.
        return scope.launch(Dispatchers.IO) {
            externalDiagnosticsPersistFlow
                .distinctUntilChanged()
                .debounce(500.milliseconds)
                .collect(ExternalDiagnosticsCollector(this@DeviceManager))
        }
    }

    /**
     * Reads the current external diagnostics generation for a test, starting at 0.
     */
    internal fun externalDiagnosticsGeneration(testId: Int): Long =
        externalDiagnosticsGenerations.getOrPut(testId) { 0L }

    /**
     * Increments the generation counter for a test, logically invalidating all
     * in-flight async results captured with the previous generation.
     */
    private fun invalidateExternalDiagnostics(testId: Int) {
        // compute is atomic per key, and an absent counter becomes 1. Watchers that captured the
        // previous value then hold a stale generation.
        externalDiagnosticsGenerations.compute(testId) { _, current -> (current ?: 0L) + 1L }
    }

    // Diffs the connected iOS devices against the known ones: schedules wipe releases,
    // starts processing for new devices and schedules delayed disconnect handling for missing ones.
    suspend fun syncIosDevices(devices: List<IosConnectedDevice>) {
        // One locked pass computes three lists: the devices to process, the known devices now
        // missing, and the devices ignored because they are wiping. Scheduling and launching
        // happen after the lock is released.
        val (newDevices, currentlyMissingDevices, ignoredWipingDevices) = devicesMutex.withLock {
            val now = System.currentTimeMillis()
            val currentIds = devices.map { it.udid }.toSet()
            val knownIds = iosDevices.keys.toSet()
            // A known udid whose details are still null counts as unread, so it is offered for
            // processing again.
            val pendingReadIds = iosDevices.filterValues { it.details == null }.keys.toSet()

            val (processableDevices, ignoredWipingDevices) = filterIosWipingDevicesLocked(
                devices = devices,
                currentIds = currentIds,
                now = now
            )

            // For example, with known ids {A, B}, B unread and C unknown, a list of A, B and C
            // gives B and C, minus any id already in processingIds.
            val newDevices = processableDevices.filter { it.udid !in knownIds || it.udid in pendingReadIds }
                .filter { it.udid !in processingIds }
            val currentlyMissingDevices = iosDevices.values.filter { it.udid !in currentIds }

            // Every udid present in this list cancels its pending disconnect. A device that comes
            // back within the 350 ms grace period therefore keeps all its state, including a
            // device that is still inside its wipe window.
            currentIds.forEach { udid ->
                iosPendingDisconnectJobs.remove(udid)?.cancel()
            }

            Triple(newDevices, currentlyMissingDevices, ignoredWipingDevices)
        }

        // Runs outside the lock, because scheduleIosWipeRelease takes devicesMutex itself and the
        // mutex is not reentrant.
        ignoredWipingDevices.forEach { (device, remainingMs) ->
            scheduleIosWipeRelease(device = device, remainingMs = remainingMs)
        }

        newDevices.forEach { device ->
            iosPendingDisconnectJobs.remove(device.udid)?.cancel()
            // Each new device is processed in its own coroutine. processIosDevice takes the
            // lifecycle lock and processingIds itself, so a duplicate launch ends without work.
            managerScope.launch(Dispatchers.IO) {
                processIosDevice(device)
            }
        }

        // A missing device whose confirmation job is already pending is skipped, so repeated lists
        // do not pile up jobs.
        currentlyMissingDevices.forEach { device ->
            val alreadyScheduled = devicesMutex.withLock {
                iosPendingDisconnectJobs.containsKey(device.udid)
            }
            if (alreadyScheduled) {
                return@forEach
            }

            val job = managerScope.launch(Dispatchers.IO) {
                delay(350.milliseconds) // Wait briefly, then confirm the device is still missing.
                // The re-check and all the removals share one locked section, so a sync running
                // meanwhile cannot see a half-removed device.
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
                    // The watcher job is removed but not cancelled. waitForWatcherFlush below
                    // gives it up to 5 s to finish on its own before the disconnect message goes
                    // out.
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
                    watcherFlushed = watcherJob
                )
                // If the watcher did not finish in time, it goes back into the map so a later
                // eject or reset can still find and wait for it. putIfAbsent keeps any watcher
                // that a new processing run has registered in the meantime.
                if (!flushed && watcherJob != null) {
                    devicesMutex.withLock {
                        iosWatchJobs.putIfAbsent(device.udid, watcherJob)
                    }
                }

                // The disconnect is reported whether or not the watcher finished.
                pusherRepository.sendDeviceDisconnected(
                    DeviceDisconnected(device.udid)
                )
            }
            // The job is recorded under the lock after launch. Later syncs then skip this udid,
            // and the current-ids loop cancels the job if the device returns.
            devicesMutex.withLock {
                iosPendingDisconnectJobs[device.udid] = job
            }
        }
    }

    /**
     * Same diff as syncIosDevices, but without the wipe filter. Every connected Android device is
     * eligible for processing. The vars let the locked block hand its results out without a
     * Triple.
     */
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

            // The test keeps a device unless it is known with details already read, or a run for
            // it is in flight. For example, a known udid whose details are null passes when no run
            // holds it.
            newDevicesToProcess = devices.filter {
                if (knownDeviceIds.contains(it.udid) && !pendingReadIds.contains(it.udid)) {
                    return@filter false
                }
                if (processingIds.contains(it.udid)) {
                    return@filter false
                }
                true
            }

            currentlyMissingDevices = androidDevices
                .values
                .filter { it.udid !in currentlyConnectedIds }

            currentlyConnectedIds.forEach { udid ->
                androidPendingDisconnectJobs.remove(udid)?.cancel()
            }
        }

        // The pending disconnect is cancelled again outside the lock; the locked loop above has
        // already removed it for every connected udid.
        for (device in newDevicesToProcess) {
            androidPendingDisconnectJobs.remove(device.udid)?.cancel()
            managerScope.launch(Dispatchers.IO) {
                processAndroidDevice(device)
            }
        }

        for (device in currentlyMissingDevices) {
            val hasPending = devicesMutex.withLock { androidPendingDisconnectJobs.containsKey(device.udid) }
            if (hasPending) continue

            val pendingJob = managerScope.launch(Dispatchers.IO) {
                // Give the device a short grace period before confirming it is really gone.
                delay(DISCONNECT_CONFIRMATION_DELAY_MS.milliseconds)

                // The live list is read while devicesMutex is held, so the check and the removals
                // below happen as one step from the view of other syncs.
                val (shouldDisconnect, watcherJob) = devicesMutex.withLock {
                    val stillMissing = AndroidDeviceTester.connectedDevices.first()
                        .map { it.udid }
                        .toSet()
                        .let { current -> !current.contains(device.udid) }

                    if (!stillMissing) {
                        androidPendingDisconnectJobs.remove(device.udid)
                        return@withLock false to null
                    }

                    // Unlike iOS there is no battery tracking to stop. The device entry, the
                    // processing id, the watcher id, the pending job and the agent watcher are
                    // cleared together.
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
                    watcherFlushed = watcherJob,
                )

                // Same rule as iOS: an unfinished watcher is put back unless a newer one already
                // holds the slot.
                if (!watcherFlushed && watcherJob != null) {
                    devicesMutex.withLock {
                        androidWatchJobs.putIfAbsent(device.udid, watcherJob)
                    }
                }

                pusherRepository.sendDeviceDisconnected(
                    DeviceDisconnected(
                        uuid = device.udid,
                    )
                )
            }

            devicesMutex.withLock {
                androidPendingDisconnectJobs[device.udid] = pendingJob
            }
        }
    }

    /**
     * Takes Any? and sends nothing for null or for any type other than the two device classes.
     */
    suspend fun sendConnectedDeviceMsg(device: Any?, status: DeviceInfoStatus) {
        when (device) {
            is IosConnectedDevice -> {
                val connectedDeviceMsg = device.run { toStationMsg(status) }
                pusherRepository.sendDeviceConnectedToStation(connectedDeviceMsg)
            }
            is AndroidConnectedDevice -> {
                val connectedDeviceMsg = device.run { toStationMsg(status) }
                pusherRepository.sendDeviceConnectedToStation(connectedDeviceMsg)
            }
        }
    }

    /**
     * iOS reads go through the battery tracker, which publishes its own result, so the method
     * returns early without the message or call below. Both maps are read without devicesMutex.
     */
    suspend fun updateBatteryInfo(stationId: Int, udid: String, testId: Int) {
        val data = when {
            udid in iosDevices -> {
                // iOS battery status is refreshed through the battery tracker
                iosBatteryTracking.refresh(udid, stationId, testId)
                return
            }
            // A null from the Android tester is handled like an unknown udid: it is logged and
            // nothing is sent.
            udid in androidDevices -> AndroidDeviceTester.updateBatteryInfo(udid)
            else -> null
        }

        if (data == null) {
            println("Device not found for udid: $udid")
            return
        }

        deviceService.updateBatteryStatus(stationId, testId, data)
    }

    /**
     * iOS is checked before Android. An unknown udid, or a null read, is only logged.
     */
    suspend fun updateAccountLocksInfo(stationId: Int, udid: String, testId: Int) {
        val data = when {
            udid in iosDevices -> IosDeviceTester.updateAccountLocksInfo(udid)
            udid in androidDevices -> AndroidDeviceTester.updateAccountLocksInfo(udid)
            else -> null
        }

        if (data == null) {
            println("Device not found for udid: $udid")
            return
        }

        deviceService.updateAccountLocksInfo(stationId, testId, data)
    }

    /**
     * Follows the same lookup and null rules as updateAccountLocksInfo, but sends the internal
     * diagnostics instead.
     */
    suspend fun updateInternalDiagnosticsInfo(stationId: Int, udid: String, testId: Int) {
        val data = when {
            udid in iosDevices -> IosDeviceTester.updateInternalDiagnosticsInfo(udid)
            udid in androidDevices -> AndroidDeviceTester.updateInternalDiagnosticsInfo(udid)
            else -> null
        }

        if (data == null) {
            println("Device not found for udid: $udid")
            return
        }

        deviceService.updateDeviceInternalDiagnosticsInfo(stationId, testId, data)
    }

    private suspend fun factoryResetByFastboot(
        udid: String,
        requestedDevicePath: String?
    ): FactoryResetState = fastbootWipeMutex.withLock {
        // Each wipe gets a fresh coordinator, and the surrounding mutex keeps wipes sequential.
        val coordinator = FastbootWipeCoordinator()
        coordinator.wipe(udid, requestedDevicePath)
    }

    // ════════════════════════════════════════════════════════════════════════
    //  iOS FACTORY RESET
    // ════════════════════════════════════════════════════════════════════════

    internal suspend fun onIosFactoryReset(udid: String): FactoryResetState {
        // The wiping mark is set before the erase. Reconnects during and after the erase are then
        // ignored by the sync methods, and the battery tracker sees the device as not connected.
        markIosDeviceWiping(udid)
        delay(1000.milliseconds)
        val result = IosDeviceTester.eraseDevice(udid)
        delay(1000.milliseconds)
        // Only status 0 counts as success. On success the mark stays, and the device is held back
        // for the rest of the five-minute window. On failure the mark is cleared so the device can
        // be processed again at once.
        return if (result == 0) {
            FactoryResetState.SUCCESS
        } else {
            clearIosDeviceWiping(udid)
            FactoryResetState.FAILED
        }
    }

    // ════════════════════════════════════════════════════════════════════════
    //  iOS WIPE MARK  (300 segundos de ignore post-erase)
    // ════════════════════════════════════════════════════════════════════════

    private suspend fun markIosDeviceWiping(udid: String) {
        // The agent watcher is cancelled and joined first, so it cannot report a vanished agent
        // during the erase.
        cancelMobileAgentWatcher(udid)
        devicesMutex.withLock {
            // A new start time restarts the five-minute window, and any pending release job for an
            // earlier window is cancelled.
            iosWipingDevices[udid] = System.currentTimeMillis()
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
     * Must be called with devicesMutex held; both callers do so. For example, a wipe marked at t=0
     * and seen at t=120000 has 180000 ms left and is ignored. At t=300000, 0 ms are left, so the
     * mark and its release job are dropped and the device is processed.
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
            val remainingMs = 300000L - elapsedMs

            if (remainingMs > 0L) {
                println(
                    "iOS wipe reconnect ignored -> udid=${device.udid} elapsedMs=$elapsedMs remainingMs=$remainingMs"
                )
                // The remaining time goes with each ignored device so the caller can schedule its
                // release.
                ignored += device to remainingMs
                false
            } else {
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

    /**
     * Schedules at most one active release job per udid. A later call while that job is running
     * only logs. A negative remainder is clamped to zero, which releases the device at once.
     */
    private suspend fun scheduleIosWipeRelease(device: IosConnectedDevice, remainingMs: Long) {
        val udid = device.udid
        val delayMs = remainingMs.coerceAtLeast(0L)
        val shouldSchedule = devicesMutex.withLock {
            if (iosWipeReleaseJobs[udid]?.isActive == true) return@withLock false
            iosWipeReleaseJobs[udid] = managerScope.launch(Dispatchers.IO) {
                scheduleIosWipeReleaseRoutine(udid, delayMs)
            }
            true
        }

        if (!shouldSchedule) {
            println("iOS wipe reconnect still ignored -> udid=$udid remainingMs=$delayMs")
        }
    }

    /**
     * Reads the device path and the OS version before erasing, because both are needed afterwards
     * to choose the reset route. A failed path read is logged and becomes null, but cancellation
     * is rethrown.
     */
    internal suspend fun onAndroidFactoryReset(udid: String): FactoryResetState {
        cancelMobileAgentWatcher(udid)

        val requestedDevicePath = try {
            AndroidDeviceTester.devicePath(udid)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            println(
                "Unable to capture Android device path before wipe; Fastboot will require an exact serial match -> udid=$udid " +
                    "error=${t.message}"
            )
            null
        }
        val deviceTest = AndroidDeviceTester.deviceTest(udid)
        val osVersion = deviceTest?.basicInfo?.osVersion

        // The erase result is not checked; the helper check and the reset route below decide the
        // outcome.
        AndroidDeviceTester.eraseDevice(udid)

        // Any status other than 0 counts as installed; after installing, only 1 confirms it.
        var helperInstalled = AndroidDeviceTester.helperInstalled(udid) != 0
        if (!helperInstalled) {
            AndroidDeviceTester.installHelper(udid)
            delay(1000.milliseconds)
            helperInstalled = AndroidDeviceTester.helperInstalled(udid) == 1
        }

        // Fastboot is used when the helper still cannot be confirmed, or when no OS version was
        // read; otherwise androidFactoryResetState handles the reset for that OS version.
        return if (!helperInstalled || osVersion == null) {
            factoryResetByFastboot(udid, requestedDevicePath)
        } else {
            // coroutineScope returns only after every coroutine started in its scope has finished,
            // so the result comes back complete.
            val factoryResetState = coroutineScope {
                androidFactoryResetState(
                    udid = udid,
                    osVersion = osVersion,
                    deviceManager = this@DeviceManager,
                )
            }
            factoryResetState
        }
    }

    /**
     * Returns silently when the test id is null, the operation id is null or blank, or no station
     * is known. The wipe runs under the device's lifecycle lock. currentTestId looks up the live
     * watcher's test id, iOS first.
     */
    suspend fun onEraseDevice(
        udid: String,
        testId: Int?,
        operationId: String?,
    ) {
        val safeTestId = testId ?: return
        val safeOperationId = operationId?.takeIf(String::isNotBlank) ?: return
        val stationId = currentStationIdOrNull() ?: return
        deviceLifecycleLock(udid).withLock {
            executeAuthoritativeWipe(
                request = DeviceWipeOperationRequest(
                    stationId = stationId,
                    testId = safeTestId,
                    uuid = udid,
                    operationId = safeOperationId,
                ),
                currentTestId = { iosWatchTestIds[udid] ?: androidWatchTestIds[udid] },
                exchange = { action, request -> deviceService.wipeOperation(action, request) },
                erase = {
                    eraseDeviceState(udid = udid)
                },
            )
        }
    }

    // Resets external diagnostics for a device while holding that device's lifecycle lock.
    suspend fun onResetExternalDiagnostics(udid: String, testId: Int, requestedGeneration: Long? = null) {
        deviceLifecycleLock(udid).withLock {
            onResetExternalDiagnosticsLocked(udid, testId, requestedGeneration)
        }
    }

    /**
     * The caller must hold the lifecycle lock. shouldRestartExternalDiagnostics compares the
     * active watcher's test and generation with the request, and the method returns early when no
     * restart is needed.
     */
    private suspend fun onResetExternalDiagnosticsLocked(
        udid: String,
        testId: Int,
        requestedExternalDiagnosticsGeneration: Long?
    ) {
        // Checks iOS first, then Android. The id is null when no watcher runs for the udid.
        val watcherTestId = iosWatchTestIds[udid] ?: androidWatchTestIds[udid]
        if (!shouldRestartExternalDiagnostics(
                activeTestId = watcherTestId,
                requestedTestId = testId,
                activeGeneration = externalDiagnosticsWatchEpochs[testId],
                requestedGeneration = requestedExternalDiagnosticsGeneration
            )
        ) {
            return
        }

        val stationId = currentStationIdOrNull() ?: return
        val stationDetail = coreRepository.getStationDetail(stationId)
        val mobileTestSession = stationDetail.mobileTestSessionConfiguration(testId)

        // The device maps are read here without devicesMutex; only the lifecycle lock is held.
        if (iosDevices.containsKey(udid)) {
            val currentDevice = IosDeviceTester.deviceTest(udid, false) ?: return
            val existingWatchTestId = iosWatchTestIds[udid]
            // The local generation is bumped before the server generation is fetched, so results
            // tied to the old watcher are stale from this point.
            invalidateExternalDiagnostics(
                testId = testId
            )
            val generation = deviceService.getExternalDiagnosticsGeneration(
                stationId = stationId,
                testId = testId
            )
            val previousWatch = iosWatchJobs[udid]
            // The flag exists only when an old watcher is present. Setting it to false before the
            // handoff marks the old watcher as being replaced.
            val suppressMobileLock =
                previousWatch?.let {
                    iosWatcherLockOnCompletion[udid]
                }
            suppressMobileLock?.set(false)

            // The heartbeat starts before the old watcher is awaited. Each failure below cancels
            // it, and the new watcher's completion cancels it as well.
            val watchJob = managerScope.launch(Dispatchers.IO) {
                iosHeartbeatTimeout(
                    mobileTestSession = mobileTestSession,
                    udid = udid
                )
            }

            try {
                previousWatch?.let { oldJob ->
                    if (!BuildKonfig.isProd) {
                        println("iOS reset watcher handoff -> udid=$udid suppressMobileLock=${suppressMobileLock != null}")
                    }
                    // When the old watcher runs the same test being restarted, its test id goes
                    // into the skip set before the wait.
                    if (existingWatchTestId == testId) {
                        skipExternalFlushTestIds.add(testId)
                    }
                    // If the old watcher is still running after 5 s, the flag goes back to true
                    // and error() throws. The catch below cancels the heartbeat and rethrows, and
                    // the maps keep the old watcher.
                    if (!waitForWatcherFlush("iOS reset", udid, oldJob)) {
                        suppressMobileLock?.set(true)
                        error("Previous iOS diagnostics watcher has not stopped")
                    }
                }

                startWatchEventsIOS(
                    scope = managerScope,
                    stationId = stationId,
                    testId = testId,
                    uuid = currentDevice.udid,
                    capabilitiesInfo = requireNotNull(currentDevice.capabilitiesInfo),
                    mobileTestSession = mobileTestSession,
                    externalDiagnosticsGeneration = generation,
                    reportReadiness = true,
                    initialState = DeviceExternalDiagnosticsInfo.IOS()
                ) {
                    // This trailing lambda fills onStreamReady, the last parameter, not onUpdate.
                    iosResetWatcher(udid, watchJob)
                }.also {
                    // Ties the heartbeat's life to the watcher: whenever the watcher ends, for any
                    // reason, the heartbeat is cancelled.
                    it.invokeOnCompletion {
                        watchJob.cancel()
                    }
                }.also { iosWatchJobs[udid] = it }
                // The test id is recorded only after the new watcher is in the map. A failure
                // before this point leaves the old id in place.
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
            // The Android heartbeat here is encoded with JSON, which writes defaults and nulls.
            // startWatchEventsAndroid encodes its own heartbeat message with the lenient json.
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
                androidHeartbeatTimeout(udid = udid, heartbeatMessage = payload)
            }

            try {
                previousWatch?.let { oldJob ->
                    if (!BuildKonfig.isProd) {
                        println("Android reset watcher handoff -> udid=$udid suppressMobileLock=${suppressMobileLock != null}")
                    }
                    if (existingWatchTestId == testId) {
                        skipExternalFlushTestIds.add(testId)
                    }
                    // Same handoff rule as iOS: after a 5 s timeout the flag is restored and the
                    // reset fails without starting a new watcher.
                    if (!waitForWatcherFlush("Android reset", udid, oldJob)) {
                        suppressMobileLock?.set(true)
                        error("Previous Android diagnostics watcher has not stopped")
                    }
                }

                startWatchEventsAndroid(
                    scope = managerScope,
                    stationId = stationId,
                    testId = testId,
                    uuid = currentDevice.udid,
                    mobileTestSession = mobileTestSession,
                    externalDiagnosticsGeneration = generation,
                    reportReadiness = true,
                    initialState = DeviceExternalDiagnosticsInfo.Android()
                ) {
                    androidResetWatcher(udid, watchJob)
                }.also {
                    it.invokeOnCompletion {
                        watchJob.cancel()
                    }
                }.also { androidWatchJobs[udid] = it }
                androidWatchTestIds[udid] = testId
            } catch (t: Throwable) {
                watchJob.cancel()
                throw t
            }
        } else {
            println("Device not found for udid: $udid")
        }
    }

    suspend fun onInstallMobileAgent(udid: String) {
        logMobileAgentInstall(
            "InstallMobileAgent received -> udid=$udid ios=${iosDevices.containsKey(udid)} android=${androidDevices.containsKey(udid)}"
        )
        // A udid in both maps takes the iOS route.
        when {
            iosDevices.containsKey(udid) -> {
                val stationId = currentStationIdOrNull()
                logMobileAgentInstall(
                    "InstallMobileAgent route=iOS -> udid=$udid stationId=$stationId"
                )
                if (stationId == null) {
                    logMobileAgentInstall(
                        "InstallMobileAgent stopped -> stationId missing udid=$udid"
                    )
                    println("Apple VPP assign skipped -> stationId missing udid=$udid")
                } else {
                    // "Installing" is sent before the VPP gate, which can take over a minute, so
                    // the station shows progress while it waits.
                    pusherRepository.sendMobileAgentInstalling(MobileAgentInstalling(udid))
                    logMobileAgentInstall(
                        "InstallMobileAgent installing pusher sent -> udid=$udid"
                    )
                    // iOS installs are gated on the Apple VPP assignment for this station
                    val isVppAssigned = awaitAppleVppAssignForInstall(stationId, udid, forceCheck = true)
                    logMobileAgentInstall(
                        "InstallMobileAgent VPP gate finished -> udid=$udid enrolled=$isVppAssigned"
                    )
                    if (!isVppAssigned) {
                        logMobileAgentInstall(
                            "InstallMobileAgent stopped -> VPP enrollment/assign failed udid=$udid"
                        )
                        // A failed gate reports a failure and returns without touching the agent
                        // watcher.
                        pusherRepository.sendMobileAgentInstallFailed(
                            MobileAgentInstallFailed(udid, "Apple VPP enrollment/assign failed")
                        )
                    } else {
                        // iOS already sent "installing" before the gate and has nothing to push;
                        // Android sends it here and pushes the agent file after a failure.
                        installAgentAndWait(
                            udid = udid,
                            install = { installIosAgent(udid) },
                            isInstalled = { iosAgentInstalled(udid) },
                            sendInstalling = false,
                            push = null
                        )
                    }
                }
            }
            androidDevices.containsKey(udid) -> {
                logMobileAgentInstall("InstallMobileAgent route=Android -> udid=$udid")
                // Android sends "installing" inside installAgentAndWait and pushes the agent file
                // if the install fails or times out.
                installAgentAndWait(
                    udid = udid,
                    install = { installAndroidAgent(udid) },
                    isInstalled = { androidAgentInstalled(udid) },
                    sendInstalling = true,
                    push = { pushAndroidAgent(udid) }
                )
            }
            else -> {
                logMobileAgentInstall("InstallMobileAgent stopped -> device not found udid=$udid")
                println("Device not found for udid: $udid")
            }
        }
    }

    suspend fun onUninstallMobileAgent(udid: String) {
        when {
            // An unknown udid is only logged, and the uninstall result is not checked.
            iosDevices.containsKey(udid) -> IosDeviceTester.uninstallAgent(udid)
            androidDevices.containsKey(udid) -> AndroidDeviceTester.uninstallAgent(udid)
            else -> println("Device not found for udid: $udid")
        }
    }

    /**
     * Returns silently unless the device is a known iOS device whose status reads as DEACTIVATED
     * and a station is known.
     */
    suspend fun onActivateDevice(udid: String) {
        if (!iosDevices.containsKey(udid)) return
        val deviceTestDetail = IosDeviceTester.deviceTest(udid, false) as DeviceTest.IOS? ?: return
        val iosDevice =
            deviceTestDetail.deviceStatusInfo ?: return

        if (iosDevice.activationState != ActivationState.DEACTIVATED) return

        val stationId = currentStationIdOrNull() ?: return
        val stationDetail = coreRepository.getStationDetail(stationId)
        activateDevice(stationDetail, deviceTestDetail)
    }

    suspend fun onActivateDeviceWithCredentials(
        udid: String,
        userId: String,
        password: String
    ) {
        if (!iosDevices.containsKey(udid)) return
        val deviceTestDetail = IosDeviceTester.deviceTest(udid, false) as DeviceTest.IOS? ?: return
        val iosDevice =
            deviceTestDetail.deviceStatusInfo ?: return

        if (iosDevice.activationState != ActivationState.DEACTIVATED) return

        val stationId = currentStationIdOrNull() ?: return
        val stationDetail = coreRepository.getStationDetail(stationId)
        // The password arrives encrypted and is decrypted just before the activation call.
        activateDeviceWithCredentials(stationDetail, deviceTestDetail, userId, decrypt(password))
    }

    // Stops battery tracking for a known iOS device, then runs the eject step under the device's lifecycle lock.
    suspend fun onEjectDevice(udid: String, testId: Int? = null) {
        // Battery tracking is stopped before waiting for the lifecycle lock, so it stops even
        // while another operation holds that lock.
        if (iosDevices.containsKey(udid)) {
            iosBatteryTracking.eject(udid)
        }
        deviceLifecycleLock(udid).withLock {
            onEjectDeviceLocked(udid, testId)
        }

    }

    // Handles an ejected device: devices without details are dropped right away and reported as
    // disconnected; otherwise the watchers are flushed, the test is finalized and the station's
    // automatic actions are run.
    private suspend fun onEjectDeviceLocked(udid: String, testId: Int?) {
        // The agent watcher is cancelled without waiting for it, since this runs under the
        // lifecycle lock.
        cancelMobileAgentWatcher(udid, false)
        // With no station the eject does nothing else. Maps, watchers and the test stay as they
        // are.
        val stationId = currentStationIdOrNull() ?: return

        val hadIosDevice = udid in iosDevices
        val hadAndroidDevice = udid in androidDevices
        // Covers a device that was detected but never read. For example, an Android udid present
        // with null details counts, while a udid in neither map does not.
        val isUnrecognizedDevice = (hadIosDevice && iosDevices[udid]?.details == null) || (hadAndroidDevice && androidDevices[udid]?.details == null)

        if (isUnrecognizedDevice) {
            if (testId != null) {
                // The test is finalized even for an unrecognized device, but only when the caller
                // supplied a test id.
                val confirmed = completeFinalizeTestWithRetry(stationId, testId)
                if (!confirmed) println("Finalize confirmation failed after retries for unrecognized device test $testId")
            }

            devicesMutex.withLock {
                iosDevices.remove(udid)
                androidDevices.remove(udid)
                processingIds.remove(udid)
                iosPendingDisconnectJobs.remove(udid)?.cancel()
                androidPendingDisconnectJobs.remove(udid)?.cancel()
                mobileAgentWatchJobs.remove(udid)?.cancel()
            }

            pusherRepository.sendDeviceDisconnected(DeviceDisconnected(udid))
            // Only a device that was in the Android map gets a reconnect watcher. It runs in the
            // background, and the eject does not wait for it.
            if (hadAndroidDevice) {
                watchForAndroidReconnectAfterEject(udid)
            }
            return
        }

        // For a known device the map entries are kept. Each platform's watcher gets up to 5 s in
        // turn, so the eject can wait about 10 s in the worst case; a missing watcher counts as
        // flushed.
        val iosFlushed = waitForWatcherFlush("iOS", udid, iosWatchJobs[udid])
        val androidFlushed = waitForWatcherFlush("Android", udid, androidWatchJobs[udid])

        if (testId != null) {
            if (!iosFlushed || !androidFlushed) println("Finalize confirmation continuing after diagnostics flush timeout for test $testId")

            // The test is finalized even when a flush timed out, after logging the timeout.
            val confirmed = completeFinalizeTestWithRetry(stationId, testId)
            if (!confirmed) println("Finalize confirmation failed after retries for test $testId")
        }

        val station = coreRepository.getStationDetail(stationId)

        // Each automatic action is run only if the station's workflow lists it. The uninstall is
        // done on the platform the device was known on.
        if (station.hasWorkflowStationAction("AUTOMATIC_LABEL_PRINTING")) printAutomaticLabel(stationId, udid)
        if (hadIosDevice && station.hasWorkflowStationAction("AUTOMATIC_UNINSTALL_APP")) IosDeviceTester.uninstallAgent(udid)
        if (hadAndroidDevice && station.hasWorkflowStationAction("AUTOMATIC_UNINSTALL_APP")) AndroidDeviceTester.uninstallAgent(udid)
    }

    /**
     * Waits for the job to finish, without cancelling it. A null job counts as flushed; a timeout
     * returns false and leaves the job running.
     */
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

    /**
     * Cancels and replaces any earlier reconnect watcher for the udid. The map is concurrent, so
     * devicesMutex is not taken here.
     */
    private fun watchForAndroidReconnectAfterEject(udid: String) {
        androidEjectReconnectJobs.remove(udid)?.cancel()

        val gate = AndroidEjectReconnectGate(udid = udid)
        val job = managerScope.launch(Dispatchers.IO) {
            watchForAndroidReconnectAfterEject(udid = udid, gate = gate, manager = this@DeviceManager)
        }

        androidEjectReconnectJobs[udid] = job
    }

    /**
     * Makes three attempts. After failures it waits 250, 500 and then 750 ms, the last wait coming
     * even after the final attempt, so the failure path waits about 1.5 s in total. Cancellation
     * is rethrown rather than retried.
     */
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
        // The early returns leave the inline withLock lambda, and withLock still releases the
        // mutex.
        return devicesMutex.withLock {
            val existing = iosAppleVppAssignJobs[udid]
            if (existing != null) {
                // A running job, or one that already succeeded, is reused unless a fresh check is forced.
                if (!existing.isCompleted) {
                    logMobileAgentInstall("Apple VPP job reused -> udid=$udid stationId=$stationId completed=false")
                    return existing
                }

                // getCompleted throws for a deferred that failed or was cancelled, and runCatching
                // turns that into false.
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

            // A fresh job replaces the old entry. The cases for this: no job yet, a job that ended
            // false or failed, or a successful job when forceCheck is set.
            return managerScope.async(Dispatchers.IO) {
                ensureAppleVppEnrolledBeforeInstall(stationId = stationId, udid = udid, data = data)
            }.also { job ->
                iosAppleVppAssignJobs[udid] = job
                logMobileAgentInstall("Apple VPP job started -> udid=$udid stationId=$stationId")
                println("Apple VPP assign started -> udid=$udid stationId=$stationId")
            }
        }
    }

    /**
     * The caller suspends until the shared job finishes, so concurrent callers for the same udid
     * wait on one check.
     */
    internal suspend fun awaitAppleVppAssignForInstall(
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

    /**
     * A missing serial returns false before any network call. An enrolled device returns true with
     * no assignment. Otherwise it assigns, then waits for enrollment. Any Throwable from these
     * steps is logged and becomes false.
     */
    private suspend fun ensureAppleVppEnrolledBeforeInstall(
        stationId: Int,
        udid: String,
        data: DeviceTest.IOS? = null
    ): Boolean {
        val serialNumber = iosSerialNumber(udid, data) ?: run {
            logMobileAgentInstall("Apple VPP stopped -> serialNumber missing udid=$udid")
            println("Apple VPP assign skipped -> serialNumber missing udid=$udid")
            return false
        }

        return try {
            val enrollmentStatus = appleVppEnrollmentStatus(
                stationId,
                udid,
                serialNumber
            )

            println(
                "Apple VPP enrollment status -> udid=$udid serialNumber=$serialNumber " +
                    "enrolled=${enrollmentStatus.enrolled}"
            )

            logMobileAgentInstall(
                "Apple VPP enrollment status -> udid=$udid serial=${masked(serialNumber)} " +
                    "enrolled=${enrollmentStatus.enrolled}"
            )

            if (enrollmentStatus.enrolled) {
                true
            } else {
                val response = deviceService.assignAppleVpp(
                    stationId = stationId,
                    serialNumber = serialNumber
                )

                println(
                    "Apple VPP assign response -> udid=$udid serialNumber=$serialNumber " +
                        "status=${response.status} body=${response.body} rawBody=${response.rawBody}"
                )

                logMobileAgentInstall(
                    "Apple VPP assign response -> udid=$udid serial=${masked(serialNumber)} " +
                        "status=${response.status} body=${response.body} rawBody=${response.rawBody}"
                )

                waitForAppleVppEnrollment(
                    stationId = stationId,
                    udid = udid,
                    serialNumber = serialNumber
                )
            }
        } catch (error: Throwable) {
            logMobileAgentInstall(
                "Apple VPP enrollment/assign failed -> udid=$udid serial=${masked(serialNumber)} " +
                    "error=${error.message}",
                error = error
            )
            println(
                "Apple VPP enrollment/assign failed -> udid=$udid serialNumber=$serialNumber " +
                    "error=${error.message}"
            )
            false
        }
    }

    // Waits 3s, then polls the enrollment status every 2s for up to 60s.
    private suspend fun waitForAppleVppEnrollment(
        stationId: Int,
        udid: String,
        serialNumber: String
    ): Boolean {
        // The first check comes after 3 s, and the later checks come every 2 s. The whole call can
        // take about 63 s plus request time; "== true" turns the null from a timeout into false.
        delay(3_000.milliseconds)

        val enrolled = withTimeoutOrNull(60_000.milliseconds) {
            while (true) {
                val status = appleVppEnrollmentStatus(
                    stationId,
                    udid,
                    serialNumber
                )

                if (status.enrolled) {
                    return@withTimeoutOrNull true
                }

                delay(2_000.milliseconds)
            }
        } == true

        if (!enrolled) {
            logMobileAgentInstall(
                "Apple VPP enrollment timeout -> udid=$udid serial=${masked(serialNumber)}"
            )
            println("Apple VPP enrollment timeout -> udid=$udid serialNumber=$serialNumber")
        }

        return enrolled
    }

    /**
     * Thin wrapper around the service call that logs every status check in both the console and
     * the install log.
     */
    private suspend fun appleVppEnrollmentStatus(
        stationId: Int,
        udid: String,
        serialNumber: String,
    ): AppleVppEnrollmentStatusResponse {
        val status = deviceService.isAppleVppEnrolled(
            stationId = stationId,
            serialNumber = serialNumber
        )
        println("Apple VPP enrollment poll -> udid=$udid serialNumber=$serialNumber enrolled=${status.enrolled}")
        logMobileAgentInstall("Apple VPP enrollment poll -> udid=$udid serial=${masked(serialNumber)} enrolled=${status.enrolled}")
        return status
    }

    /**
     * Returns the serial from the given test when it is non-blank; otherwise it reads a fresh test
     * from the device. A blank serial from either source counts as missing.
     */
    private suspend fun iosSerialNumber(
        udid: String,
        data: DeviceTest.IOS? = null,
    ): String? {
        val fromTest = data?.basicInfo?.serialNumber?.takeIf { it.isNotBlank() }
        if (fromTest != null) return fromTest

        return IosDeviceTester.deviceTest(udid, false)?.basicInfo?.serialNumber?.takeIf { it.isNotBlank() }
    }

    /**
     * Without a selected printer it returns before any network call. A failed or empty fetch of
     * the label values is logged and skips printing.
     */
    private suspend fun printAutomaticLabel(stationId: Int, deviceId: String) {
        if (!AutomaticLabelPrinter.hasSelectedPrinter()) {
            println("Automatic label printing skipped -> no selected printer")
            return
        }

        val labelValues = runCatching {
            deviceService.getDeviceTestLabelValues(stationId, deviceId)
        }.onFailure { error ->
            println("Automatic label printing failed to load values -> udid=$deviceId error=${error.message}")
        }.getOrNull()

        if (labelValues == null) {
            println("Automatic label printing skipped -> no label values found for udid=$deviceId")
            return
        }

        printLabelValues(labelValues, "Automatic label printing -> udid=$deviceId")
    }

    /**
     * Not suspend: the caller already holds the label values, and the print result is only logged.
     */
    fun onPrintLabel(labelValues: DeviceTestLabelValues) {
        if (!AutomaticLabelPrinter.hasSelectedPrinter()) {
            println("Requested label printing skipped -> no selected printer")
            return
        }
        printLabelValues(labelValues, "Requested label printing -> testId=${labelValues.deviceId}")
    }

    private fun printLabelValues(labelValues: DeviceTestLabelValues, source: String) {
        println("$source labelValues=$labelValues")
        val didPrint = AutomaticLabelPrinter.print(
            LabelData(
                testId = labelValues.deviceId,
                modelBrand = labelValues.modelBrand,
                capacity = labelValues.capacity,
                color = labelValues.color,
                battery = labelValues.battery,
                imei = labelValues.imeiOrSerialNumber,
                wipe = labelValues.wipe,
                issues = labelValues.issues
            )
        )
        println("$source finished -> printed=$didPrint")
    }

    /**
     * Runs under the lifecycle lock. A udid in neither map does nothing. The watcher's test id
     * goes to sendFindDeviceForTest alongside the requested one.
     */
    suspend fun onFindDevice(udid: String, testId: Int) {
        deviceLifecycleLock(udid).withLock {
            when {
                udid in iosDevices -> {
                    val watchTestId = iosWatchTestIds[udid]
                    sendFindDeviceForTest(
                        udid,
                        testId,
                        watchTestId,
                        ::findIosDeviceMobileApp
                    )
                }

                udid in androidDevices -> {
                    val watchTestId = androidWatchTestIds[udid]
                    sendFindDeviceForTest(
                        udid,
                        testId,
                        watchTestId,
                        ::findAndroidDeviceMobileApp
                    )
                }
            }
        }
    }

    /**
     * True only if the value differs from an empty IOS() and at least one listed field is set.
     * faceIdDescription is not listed, so a value whose only non-null field is faceIdDescription
     * returns false.
     */
    internal fun DeviceExternalDiagnosticsInfo.IOS.hasMeaningfulSignal(): Boolean {
        return this != DeviceExternalDiagnosticsInfo.IOS() && (
                totalTest != null ||
                        totalSucceededTests != null ||
                        volumeUp != null ||
                        volumeDown != null ||
                        powerButton != null ||
                        touchscreen != null ||
                        proximity != null ||
                        homeButton != null ||
                        ringerOn != null ||
                        ringerOff != null ||
                        actionButton != null ||
                        captureButton != null ||
                        faceId != null ||
                        touchId != null ||
                        mic != null ||
                        accelGyro != null ||
                        hallEffect != null ||
                        wirelessCharge != null ||
                        audioJack != null ||
                        gps != null ||
                        deviceLockValue != null ||
                        displayValue != null ||
                        other != null ||
                        otherDescription != null
                )
    }

    /**
     * Same rule for Android: it must differ from an empty Android() and have at least one of the
     * twelve listed fields set.
     */
    internal fun DeviceExternalDiagnosticsInfo.Android.hasMeaningfulSignal(): Boolean {
        return this != DeviceExternalDiagnosticsInfo.Android() && (
                totalTest != null ||
                        totalSucceededTests != null ||
                        volumeUp != null ||
                        volumeDown != null ||
                        powerButton != null ||
                        touchscreen != null ||
                        proximity != null ||
                        audioJack != null ||
                        gps != null ||
                        faceUnlock != null ||
                        fingerprint != null ||
                        lateralButton != null
                )
    }

    /**
     * Diff (changes only) iOS
     */
    fun iosDiff(
        testId: Int,
        uuid: String,
        prev: DeviceExternalDiagnosticsInfo.IOS,
        curr: DeviceExternalDiagnosticsInfo.IOS,
    ): List<CapabilityChanged> {
        val out = mutableListOf<CapabilityChanged>()

        // Captures uuid, testId and out, and appends at most one entry per call, only for a value
        // that differs from the earlier one.
        fun change(cap: Capability, a: ExternalDiagnosticTestResult?, b: ExternalDiagnosticTestResult?) {
            if (a == b) return
            if (a == null && b != null) {
                // A result that first appears as NOT_APPLY is not reported. If NOT_APPLY replaces
                // an earlier non-null result, the else branch still reports it.
                if (b == ExternalDiagnosticTestResult.NOT_APPLY) return
                out.add(
                    CapabilityChanged(
                        uuid = uuid,
                        testId = testId,
                        capability = cap,
                        value = b,                    )
                )
            } else {
                // This branch runs whenever a was non-null. b may be null here, which yields an
                // entry with value null, recording a result that disappeared from the latest
                // report.
                out.add(
                    CapabilityChanged(
                        uuid = uuid,
                        testId = testId,
                        capability = cap,
                        value = b,                    )
                )
            }
        }

        // The output order follows these calls. totalTest, totalSucceededTests, the description,
        // lock, display and other fields are never compared. For example, volumeUp going from null
        // to PASS and gps from PASS to null give two entries, the second with value null.
        change(Capability.VOLUME_UP, prev.volumeUp, curr.volumeUp)
        change(Capability.VOLUME_DOWN, prev.volumeDown, curr.volumeDown)
        change(Capability.POWER_BUTTON, prev.powerButton, curr.powerButton)
        change(Capability.TOUCHSCREEN, prev.touchscreen, curr.touchscreen)
        change(Capability.PROXIMITY, prev.proximity, curr.proximity)
        change(Capability.HOME_BUTTON, prev.homeButton, curr.homeButton)
        change(Capability.RINGER_ON, prev.ringerOn, curr.ringerOn)
        change(Capability.RINGER_OFF, prev.ringerOff, curr.ringerOff)
        change(Capability.ACTION_BUTTON, prev.actionButton, curr.actionButton)
        change(Capability.CAPTURE_BUTTON, prev.captureButton, curr.captureButton)
        change(Capability.FACE_ID, prev.faceId, curr.faceId)
        change(Capability.TOUCH_ID, prev.touchId, curr.touchId)
        change(Capability.MIC, prev.mic, curr.mic)
        change(Capability.ACCEL_GYRO, prev.accelGyro, curr.accelGyro)
        change(Capability.HALL_EFFECT, prev.hallEffect, curr.hallEffect)
        change(Capability.WIRELESS_CHARGE, prev.wirelessCharge, curr.wirelessCharge)
        change(Capability.AUDIO_JACK, prev.audioJack, curr.audioJack)
        change(Capability.GPS, prev.gps, curr.gps)
        return out
    }

    /**
     * Signals for the current iOS results
     */
    fun iosPassSignals(
        testId: Int,
        uuid: String,
        curr: DeviceExternalDiagnosticsInfo.IOS,
    ): List<CapabilityChanged> {
        val out = mutableListOf<CapabilityChanged>()

        fun signal(cap: Capability, value: ExternalDiagnosticTestResult?) {
            // Only PASS produces a signal. Any other result and null are all dropped. For example,
            // three PASS fields and one DAMAGED give a list of three entries, each with value PASS.
            if (value == ExternalDiagnosticTestResult.PASS) {
                out += CapabilityChanged(
                    uuid = uuid,
                    testId = testId,
                    capability = cap,
                    value = value,                )
            }
        }

        // Covers the same eighteen capabilities as iosDiff, so a diff and a pass signal name the
        // same set.
        signal(Capability.VOLUME_UP, curr.volumeUp)
        signal(Capability.VOLUME_DOWN, curr.volumeDown)
        signal(Capability.POWER_BUTTON, curr.powerButton)
        signal(Capability.TOUCHSCREEN, curr.touchscreen)
        signal(Capability.PROXIMITY, curr.proximity)
        signal(Capability.HOME_BUTTON, curr.homeButton)
        signal(Capability.RINGER_ON, curr.ringerOn)
        signal(Capability.RINGER_OFF, curr.ringerOff)
        signal(Capability.ACTION_BUTTON, curr.actionButton)
        signal(Capability.CAPTURE_BUTTON, curr.captureButton)
        signal(Capability.FACE_ID, curr.faceId)
        signal(Capability.TOUCH_ID, curr.touchId)
        signal(Capability.MIC, curr.mic)
        signal(Capability.ACCEL_GYRO, curr.accelGyro)
        signal(Capability.HALL_EFFECT, curr.hallEffect)
        signal(Capability.WIRELESS_CHARGE, curr.wirelessCharge)
        signal(Capability.AUDIO_JACK, curr.audioJack)
        signal(Capability.GPS, curr.gps)

        return out
    }

    /**
     * Diff (changes only) Android
     */
    fun androidDiff(
        testId: Int,
        uuid: String,
        prev: DeviceExternalDiagnosticsInfo.Android,
        curr: DeviceExternalDiagnosticsInfo.Android,
    ): List<CapabilityChanged> {
        val out = mutableListOf<CapabilityChanged>()

        // Follows the same rules as the change function in iosDiff. Equal values are skipped, a
        // first-seen NOT_APPLY is skipped, and everything else is reported, including a result
        // going back to null.
        fun change(cap: Capability, a: ExternalDiagnosticTestResult?, b: ExternalDiagnosticTestResult?) {
            if (a == b) return
            if (a == null && b != null) {
                // Not tested
                if (b == ExternalDiagnosticTestResult.NOT_APPLY) return
                out.add(
                    CapabilityChanged(
                        uuid = uuid,
                        testId = testId,
                        capability = cap,
                        value = b,                    )
                )
            } else {
                out.add(
                    CapabilityChanged(
                        uuid = uuid,
                        testId = testId,
                        capability = cap,
                        value = b,                    )
                )
            }
        }

        // Compares ten capabilities, matching the ten signals below and the result fields of
        // hasMeaningfulSignal.
        change(Capability.VOLUME_UP, prev.volumeUp, curr.volumeUp)
        change(Capability.VOLUME_DOWN, prev.volumeDown, curr.volumeDown)
        change(Capability.POWER_BUTTON, prev.powerButton, curr.powerButton)
        change(Capability.TOUCHSCREEN, prev.touchscreen, curr.touchscreen)
        change(Capability.PROXIMITY, prev.proximity, curr.proximity)
        change(Capability.AUDIO_JACK, prev.audioJack, curr.audioJack)
        change(Capability.GPS, prev.gps, curr.gps)
        change(Capability.FACE_UNLOCK, prev.faceUnlock, curr.faceUnlock)
        change(Capability.FINGER_PRINT, prev.fingerprint, curr.fingerprint)
        change(Capability.LATERAL_BUTTON, prev.lateralButton, curr.lateralButton)

        return out
    }

    /**
     * Signals for the current Android results
     */
    fun androidPassSignals(
        testId: Int,
        uuid: String,
        curr: DeviceExternalDiagnosticsInfo.Android,
    ): List<CapabilityChanged> {
        val out = mutableListOf<CapabilityChanged>()

        fun signal(cap: Capability, value: ExternalDiagnosticTestResult?) {
            // Only PASS is sent. For example, fingerprint PASS with gps DAMAGED yields a single
            // FINGER_PRINT entry.
            if (value == ExternalDiagnosticTestResult.PASS) {
                out += CapabilityChanged(
                    uuid = uuid,
                    testId = testId,
                    capability = cap,
                    value = value,                )
            }
        }

        signal(Capability.VOLUME_UP, curr.volumeUp)
        signal(Capability.VOLUME_DOWN, curr.volumeDown)
        signal(Capability.POWER_BUTTON, curr.powerButton)
        signal(Capability.TOUCHSCREEN, curr.touchscreen)
        signal(Capability.PROXIMITY, curr.proximity)
        signal(Capability.AUDIO_JACK, curr.audioJack)
        signal(Capability.GPS, curr.gps)
        signal(Capability.FACE_UNLOCK, curr.faceUnlock)
        signal(Capability.FINGER_PRINT, curr.fingerprint)
        signal(Capability.LATERAL_BUTTON, curr.lateralButton)

        return out
    }

    /**
     * Diff of the advanced diagnostics
     */
    fun advancedDiff(
        testId: Int,
        uuid: String,
        previous: DeviceAdvancedDiagnosticsInfo,
        current: DeviceAdvancedDiagnosticsInfo,
        clearMissingTesting: Boolean = false,
    ): List<AdvancedTestChanged> = listOfNotNull(
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.DEAD_PIXEL, previous.deadPixel, current.deadPixel),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.MULTITOUCH, previous.multitouch, current.multitouch),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.TOUCHSCREEN, previous.touchscreen, current.touchscreen),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.BATTERY, previous.battery, current.battery),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.PROXIMITY_SENSOR, previous.proximitySensor, current.proximitySensor),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.LIGHT_SENSOR, previous.lightSensor, current.lightSensor),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.MAGNETIC_SENSOR, previous.magneticSensor, current.magneticSensor),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.ACCELEROMETER, previous.accelerometer, current.accelerometer),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.REAR_CAMERA, previous.rearCamera, current.rearCamera),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.FRONT_CAMERA, previous.frontCamera, current.frontCamera),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.FLASH, previous.flash, current.flash),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.AUTOFOCUS, previous.autofocus, current.autofocus),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.VIBRATION, previous.vibration, current.vibration),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.HARDWARE_BUTTONS, previous.hardwareButtons, current.hardwareButtons),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.SPEAKER, previous.speaker, current.speaker),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.MICROPHONE, previous.microphone, current.microphone),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.HEADPHONES, previous.headphones, current.headphones),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.STORAGE, previous.storage, current.storage),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.CHARGE, previous.charge, current.charge),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.BIOMETRIC_SENSOR, previous.biometricSensor, current.biometricSensor),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.GYROSCOPE, previous.gyroscope, current.gyroscope),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.CALL, previous.call, current.call),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.WIFI, previous.wifi, current.wifi),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.BLUETOOTH, previous.bluetooth, current.bluetooth),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.GPS, previous.gps, current.gps),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.NFC, previous.nfc, current.nfc),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.PINCH, previous.pinch, current.pinch),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.DISPLAY_COLORS, previous.displayColors, current.displayColors),
    )

    /**
     * One test's change, or null when it did not change. A result missing from [current] is news
     * only with [clearMissingTesting] (a lifecycle snapshot), and only for a test left TESTING,
     * which then reads as cleared (value null).
     */
    private fun advancedDiffChanged(
        clearMissingTesting: Boolean,
        uuid: String,
        testId: Int,
        test: AdvancedTest,
        previous: AdvancedDiagnosticTestResult?,
        current: AdvancedDiagnosticTestResult?,
    ): AdvancedTestChanged? {
        if (previous == current) return null
        // For example, TESTING then null with clearMissingTesting set gives an entry with value
        // null. Any other result then null gives no entry, and null then any result gives an entry
        // with that result.
        if (current == null && !(clearMissingTesting && previous == AdvancedDiagnosticTestResult.TESTING)) return null
        return AdvancedTestChanged(uuid = uuid, test = test, value = current, testId = testId)
    }

    /**
     * Merges iOS diagnostics info, preferring the values of [next]
     */
    fun mergeIosDiagnostics(
        prev: DeviceExternalDiagnosticsInfo.IOS,
        next: DeviceExternalDiagnosticsInfo.IOS,
    ): DeviceExternalDiagnosticsInfo.IOS =
        DeviceExternalDiagnosticsInfo.IOS(
            totalTest = next.totalTest ?: prev.totalTest,
            totalSucceededTests = next.totalSucceededTests ?: prev.totalSucceededTests,
            volumeUp = next.volumeUp ?: prev.volumeUp,
            volumeDown = next.volumeDown ?: prev.volumeDown,
            powerButton = next.powerButton ?: prev.powerButton,
            touchscreen = next.touchscreen ?: prev.touchscreen,
            proximity = next.proximity ?: prev.proximity,
            homeButton = next.homeButton ?: prev.homeButton,
            ringerOn = next.ringerOn ?: prev.ringerOn,
            ringerOff = next.ringerOff ?: prev.ringerOff,
            actionButton = next.actionButton ?: prev.actionButton,
            captureButton = next.captureButton ?: prev.captureButton,
            faceId = next.faceId ?: prev.faceId,
            faceIdDescription = next.faceIdDescription ?: prev.faceIdDescription,
            touchId = next.touchId ?: prev.touchId,
            mic = next.mic ?: prev.mic,
            accelGyro = next.accelGyro ?: prev.accelGyro,
            hallEffect = next.hallEffect ?: prev.hallEffect,
            wirelessCharge = next.wirelessCharge ?: prev.wirelessCharge,
            audioJack = next.audioJack ?: prev.audioJack,
            gps = next.gps ?: prev.gps,
            deviceLockValue = next.deviceLockValue ?: prev.deviceLockValue,
            displayValue = next.displayValue ?: prev.displayValue,
            other = next.other ?: prev.other,
            otherDescription = next.otherDescription ?: prev.otherDescription,
        )

    /**
     * Merges Android diagnostics info, preferring the values of [next]
     */
    fun mergeAndroidDiagnostics(
        prev: DeviceExternalDiagnosticsInfo.Android,
        next: DeviceExternalDiagnosticsInfo.Android,
    ): DeviceExternalDiagnosticsInfo.Android =
        DeviceExternalDiagnosticsInfo.Android(
            totalTest = next.totalTest ?: prev.totalTest,
            totalSucceededTests = next.totalSucceededTests ?: prev.totalSucceededTests,
            touchscreen = next.touchscreen ?: prev.touchscreen,
            powerButton = next.powerButton ?: prev.powerButton,
            fingerprint = next.fingerprint ?: prev.fingerprint,
            faceUnlock = next.faceUnlock ?: prev.faceUnlock,
            proximity = next.proximity ?: prev.proximity,
            audioJack = next.audioJack ?: prev.audioJack,
            volumeUp = next.volumeUp ?: prev.volumeUp,
            volumeDown = next.volumeDown ?: prev.volumeDown,
            lateralButton = next.lateralButton ?: prev.lateralButton,
            gps = next.gps ?: prev.gps
        )

    internal suspend fun sendAdvancedDiagnosticsLifecycleSync(
        testId: Int,
        uuid: String,
        testType: DeviceTestTypes,
        advanced: DeviceAdvancedDiagnosticsInfo,
        clearMissingTesting: Boolean,
    ) {
        // A failed send is logged and swallowed so lifecycle code keeps running, but cancellation
        // is rethrown.
        runCatching {
            pusherRepository.sendAdvancedDiagnosticsSync(
                AdvancedDiagnosticsSync(
                    uuid = uuid,
                    testId = testId,
                    testType = testType,
                    data = advanced,
                    clearMissingTesting = clearMissingTesting,
                ),
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            println("Failed to send advanced diagnostics sync for test $testId: ${error.message}")
        }
    }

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
        // Overwrites the epoch for this test id, so the last watcher started for a test decides
        // what a reset compares against.
        externalDiagnosticsWatchEpochs[testId] = externalDiagnosticsGeneration
        val prev = MutableStateFlow(initialState)
        val lastRepeatedCapabilityPushAt = mutableMapOf<Capability, Long>()
        // Captures the local generation at start. Each later invalidateExternalDiagnostics for
        // this test leaves this watcher with a stale value.
        val persistenceGeneration = externalDiagnosticsGeneration(testId)
        val prevAdvanced = MutableStateFlow(DeviceAdvancedDiagnosticsInfo())
        val heartbeatMessage = json.encodeToString<MobileTestSessionConfiguration>(mobileTestSession)
        val usbAuthorizationMessage = AtomicReference<String?>(null)
        // A fresh flag, set to true, replaces any earlier one for the udid before the watcher is
        // launched. The reset path can then reach it through iosWatcherLockOnCompletion.
        return AtomicBoolean(true).apply {
            iosWatcherLockOnCompletion[uuid] = this
        }.let { lock ->
            // watchEventsIos keeps its own last external and advanced snapshots for the final flush.
            scope.launch(Dispatchers.IO, block = { watchEventsIos(reportReadiness = reportReadiness, lockOnCompletion = lock, manager = this@DeviceManager,
                usbAuthorizationMessage = usbAuthorizationMessage,
                uuid = uuid,
                testId = testId,
                capabilitiesInfo = capabilitiesInfo,
                heartbeatMessage = heartbeatMessage,
                externalDiagnosticsGeneration = externalDiagnosticsGeneration,
                stationId = stationId,
                onStreamReady = onStreamReady,
                prev = prev,
                persistenceGeneration = persistenceGeneration,
                onUpdate = onUpdate,
                lastRepeatedCapabilityPushAt = lastRepeatedCapabilityPushAt,
                prevAdvanced = prevAdvanced) })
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
        externalDiagnosticsWatchEpochs[testId] = externalDiagnosticsGeneration
        val prev = MutableStateFlow(initialState)
        // Mutable holders shared with WatchEventsAndroid: the last external snapshot starts at
        // initialState and the last advanced snapshot starts empty.
        val lastExternal = Ref.ObjectRef<DeviceExternalDiagnosticsInfo.Android?>().apply { element = initialState }
        val lastAdvanced = Ref.ObjectRef<DeviceAdvancedDiagnosticsInfo?>()
        val lastRepeatedCapabilityPushAt = mutableMapOf<Capability, Long>()
        val persistenceGeneration = externalDiagnosticsGeneration(testId)
        val prevAdvanced = MutableStateFlow(DeviceAdvancedDiagnosticsInfo())
        val heartbeatMessage = json.encodeToString<MobileTestSessionConfiguration>(mobileTestSession)

        // The Android watcher gets the same kind of fresh flag as iOS, registered in
        // androidWatcherLockOnCompletion before the launch.
        return AtomicBoolean(true).apply {
            androidWatcherLockOnCompletion[uuid] = this
        }.let { lock ->
            scope.launch(Dispatchers.IO, block = WatchEventsAndroid(reportReadiness, uuid, lock, testId, heartbeatMessage, initialState, externalDiagnosticsGeneration, this@DeviceManager, onStreamReady, prev, stationId, persistenceGeneration, lastExternal, onUpdate, lastRepeatedCapabilityPushAt, prevAdvanced, lastAdvanced)::run)
        }
    }

    // Device handling is serialized per device through its lifecycle lock.
    internal suspend fun processIosDevice(
        device: IosConnectedDevice,
        force: Boolean = false,
        restartActiveWatcher: Boolean = true,
        batteryReadReason: String = "initial",
    ) {
        // Taking the lifecycle lock first means eject, reset, erase and find for this udid cannot
        // run between the steps of processing.
        deviceLifecycleLock(device.udid).withLock {
            processIosDeviceLocked(device, force, restartActiveWatcher, batteryReadReason)
        }
    }

    private suspend fun processIosDeviceLocked(
        device: IosConnectedDevice,
        force: Boolean,
        restartActiveWatcher: Boolean = false,
        batteryReadReason: String = "initial",
    ) {
        val udid = device.udid
        // A duplicate unforced run returns here, before the try, so it never reaches the finally
        // and never removes the id held by the run already in flight.
        if (!force && !devicesMutex.withLock { processingIds.add(udid) }) return
        // Whichever of two overlapping runs reaches its finally first removes the id, even while
        // the other run is still going.
        if (force) {
            // a forced run takes over the udid even while another run holds it
            devicesMutex.withLock {
                processingIds.remove(udid)
                processingIds.add(udid)
            }
        }
        try {
            val batteryStationId = currentStationIdOrNull() ?: return
            // Battery capture must begin before anything else. When it returns null, the run ends
            // and the finally releases the id.
            val batteryCapture = iosBatteryTracking.begin(udid, batteryStationId) ?: return

            devicesMutex.withLock {
                // The device is stored without details before pairing, so the station sees it at
                // once, and a later sync treats it as unread.
                iosDevices[udid] = device
            }

            sendConnectedDeviceMsg(device, DeviceInfoStatus.DEVICE_CONNECTED)

            // Waits for pairing for up to a minute. The waiting-for-permissions message is sent
            // only if the first check was not ready.
            val devicePairInfo = awaitDevicePair(udid) {
                sendConnectedDeviceMsg(device, DeviceInfoStatus.WAITING_FOR_PERMISSIONS)
            }

            if (!devicePairInfo.isReadyForDeviceRead()) {
                println("iOS device not ready for processing -> udid=$udid pairingInfo=$devicePairInfo")
                return
            }

            // isCurrent is checked again after each long call below. A stale capture ends the run
            // quietly, leaving the device stored without details.
            if (!iosBatteryTracking.isCurrent(batteryCapture)) {
                return
            }

            val deviceTest = IosDeviceTester.deviceTest(udid = udid, testsRunAsync = false)
            // Throws if the job was cancelled during the device read, before any result is used.
            currentCoroutineContext().ensureActive()
            if (!iosBatteryTracking.isCurrent(batteryCapture)) {
                return
            }
            // The test's battery info is replaced with the tracker's full snapshot, using the
            // reason the caller gave.
            val batteryFullTest = deviceTest?.copy(
                batteryStatusInfo = iosBatteryTracking.fullSnapshot(
                    batteryCapture,
                    deviceTest.batteryStatusInfo,
                    batteryReadReason,
                )
            )

            // A null test leaves the device unread, so the next sync for this udid offers it for
            // processing again.
            if (batteryFullTest == null) {
                sendConnectedDeviceMsg(device, DeviceInfoStatus.WAITING_FOR_PERMISSIONS)
            } else {
                val updatedDevice = device.withDetails(batteryFullTest)
                sendConnectedDeviceMsg(updatedDevice, DeviceInfoStatus.READING_INFORMATION)
                val station = coreRepository.getStationDetail(batteryStationId)
                // Auto-install is decided here, from the station workflow and a live agent check,
                // before the test is uploaded.
                val shouldAutoInstallMobileAgent =
                    station.hasWorkflowStationAction("AUTOMATIC_INSTALL_APP") &&
                        !IosDeviceTester.agentInstalled(batteryFullTest.udid)

                // Starts the VPP job without waiting for it. A later install reuses the running or
                // successful Deferred.
                startAppleVppAssignForIosDevice(
                    stationId = station.id,
                    udid = batteryFullTest.udid,
                    data = batteryFullTest,
                )

                val encodedTest = compressThenEncrypt(JSON.encodeToString(DeviceTest.serializer(), batteryFullTest))
                if (!iosBatteryTracking.isCurrent(batteryCapture)) {
                    return
                }
                // Creating the test yields the test id that the battery tracker, the diagnostics
                // fetches and the watcher all use.
                val testId = deviceService.createDeviceTest(
                    stationId = batteryStationId,
                    test = encodedTest,
                )
                currentCoroutineContext().ensureActive()
                if (!iosBatteryTracking.isCurrent(batteryCapture)) {
                    return
                }
                val testBatteryCapture = iosBatteryTracking.created(
                    batteryCapture,
                    testId,
                    batteryFullTest.batteryStatusInfo,
                ) ?: return
                val diagnosticsGeneration = deviceService.getExternalDiagnosticsGeneration(
                    stationId = batteryStationId,
                    testId = testId,
                )
                val externalDiagnostics = deviceService.getExternalDiagnosticsByTestId(
                    stationId = batteryStationId,
                    testId = testId,
                )
                if (!iosBatteryTracking.isCurrent(testBatteryCapture)) {
                    return
                }

                // Throws IllegalArgumentException when capabilities are missing. The finally still
                // releases the processing id.
                val capabilities = requireNotNull(batteryFullTest.capabilitiesInfo)
                // Starts from the server's saved diagnostics, or from an empty iOS value when none
                // of that type exists, then applies the device's capabilities.
                val diagnosticsToSend = (externalDiagnostics as? DeviceExternalDiagnosticsInfo.IOS
                    ?: DeviceExternalDiagnosticsInfo.IOS())
                    .setCapabilities(capabilities)
                val existingWatchJob = iosWatchJobs[updatedDevice.udid]
                // With restartActiveWatcher false and a live watcher, the old watcher keeps
                // running for its earlier test id even though a new test was just created.
                if (restartActiveWatcher || existingWatchJob?.isActive != true) {
                    val previousWatchJob = iosWatchJobs[updatedDevice.udid]
                    // The previous watcher is only waited on, not cancelled. If it is still
                    // running after 5 s, check throws and the run ends without a new watcher or
                    // stored details.
                    check(waitForWatcherFlush("iOS replacement", updatedDevice.udid, previousWatchJob)) {
                        "Previous iOS diagnostics watcher has not stopped"
                    }
                    iosWatchJobs[updatedDevice.udid] =
                        startWatchEventsIOS(
                            scope = managerScope,
                            stationId = batteryStationId,
                            testId = testId,
                            uuid = batteryFullTest.udid,
                            capabilitiesInfo = capabilities,
                            mobileTestSession = station.mobileTestSessionConfiguration(testId),
                            externalDiagnosticsGeneration = diagnosticsGeneration,
                            initialState = diagnosticsToSend
                        )
                    iosWatchTestIds[updatedDevice.udid] = testId
                }

                // Storing the detailed device ends its unread status, so later syncs stop offering
                // it.
                devicesMutex.withLock { iosDevices[updatedDevice.udid] = updatedDevice }
                startMobileAgentWatcher(
                    udid = batteryFullTest.udid,
                    isInstalled = { IosDeviceTester.agentInstalled(batteryFullTest.udid) },
                    initiallyInstalled = updatedDevice.details?.isAppInstalled == true
                )

                // The other processIosDeviceLocked overload runs in its own managerScope
                // coroutine. It is not covered by the lifecycle lock held here, and its failures
                // do not reach this run.
                managerScope.launch(Dispatchers.IO) {
                    processIosDeviceLocked(
                        data = batteryFullTest,
                        station = station,
                        shouldInstallAgent = shouldAutoInstallMobileAgent
                    )
                }
            }

        } finally {
            // Runs on every exit after the guard, including early returns and exceptions, so the
            // udid can be processed again.
            devicesMutex.withLock { processingIds.remove(udid) }
        }

    }

    /**
     * Also called by the Android eject reconnect watcher, after it checks that the udid is neither
     * known nor being processed.
     */
    internal suspend fun processAndroidDevice(
        device: AndroidConnectedDevice,
        force: Boolean = false,
        restartActiveWatcher: Boolean = true
    ) {
        val lifecycleLock = deviceLifecycleLock(device.udid)
        lifecycleLock.withLock {
            processAndroidDeviceLocked(device, force, restartActiveWatcher)
        }
    }

    private suspend fun awaitDevicePair(
        udid: String,
        onWaitingForPermissions: suspend () -> Unit = {}
    ): DevicePairingInfo? {
        // A failed first check becomes null, which counts as not ready, so the poll below starts.
        var info: DevicePairingInfo? = try {
            IosDeviceTester.pairingInfo(udid)
        } catch (error: Throwable) {
            println("iOS pairing initial check failed -> udid=$udid error=${error.message}")
            null
        }
        if (!info.isReadyForDeviceRead()) {
            onWaitingForPermissions()
        }
        // Poll once a second for up to a minute until the device can be read
        withTimeoutOrNull(1.toDuration(DurationUnit.MINUTES)) {
            while (!info.isReadyForDeviceRead()) {
                try {
                    info = IosDeviceTester.pairingInfo(udid)
                } catch (error: Throwable) {
                    println("iOS pairing check failed -> udid=$udid error=${error.message}")
                }
                delay(1000.toDuration(DurationUnit.MILLISECONDS))
            }
        }
        // Returns the last info even when it is still not ready after the timeout; the caller
        // checks readiness again.
        return info
    }

    /**
     * isPaired must be exactly true, while the blocking flags only need to be other than true. For
     * example, isPaired true with every other flag null is ready; a null receiver is not ready.
     */
    internal fun DevicePairingInfo?.isReadyForDeviceRead(): Boolean {
        val info = this ?: return false
        return info.isPaired == true &&
                info.passwordRequired != true &&
                info.deviceLocked != true &&
                info.trustComputerRequired != true &&
                info.unpairRequired != true
    }

    private suspend fun processAndroidDeviceLocked(
        device: AndroidConnectedDevice,
        force: Boolean,
        restartActiveWatcher: Boolean
    ) {
        val udid = device.udid

        // In-flight guard: skip duplicate processing unless forced.
        val shouldDrop = run {
            // A forced run takes over the udid as on iOS and is never dropped.
            if (force) {
                devicesMutex.withLock {
                    processingIds.remove(udid)
                    processingIds.add(udid)
                }
                false
            } else {
                !devicesMutex.withLock { processingIds.add(udid) }
            }
        }
        if (shouldDrop) return

        try {
            devicesMutex.withLock {
                androidDevices[udid] = device
            }

            sendConnectedDeviceMsg(device, DeviceInfoStatus.DEVICE_CONNECTED)

            val state = awaitDeviceUsbDebugAllow(udid) {
                sendConnectedDeviceMsg(device, DeviceInfoStatus.WAITING_FOR_PERMISSIONS)
            }
            
            // Any state other than DEVICE after the wait leaves the device stored without details,
            // so a later sync can retry it.
            if(state != AndroidDeviceConnectionType.DEVICE) {
                System.out.println("Android device not ready for processing -> udid=${udid} state=${state}")
                return
            }

            val deviceTest = AndroidDeviceTester.deviceTest(udid) ?: run {
                sendConnectedDeviceMsg(device, DeviceInfoStatus.WAITING_FOR_PERMISSIONS)
                return
            }

            val updatedDevice = device.withDetails(deviceTest)

            sendConnectedDeviceMsg(updatedDevice, DeviceInfoStatus.READING_INFORMATION)

            val stationId = currentStationIdOrNull() ?: return

            val station = coreRepository.getStationDetail(stationId)
            // The battery check comes after READING_INFORMATION was sent. It falls back to the
            // waiting state using the device without details, and no test is created.
            if (deviceTest.batteryStatusInfo?.batteryLevel == null) {
                sendConnectedDeviceMsg(device, DeviceInfoStatus.WAITING_FOR_PERMISSIONS)
                return
            }

            val deviceTestString = JSON.encodeToString(DeviceTest.serializer(), deviceTest)
            val encryptedData = compressThenEncrypt(deviceTestString)
            val testId = deviceService.createDeviceTest(stationId, encryptedData)

            val externalInfoGenAndroid = deviceService.getExternalDiagnosticsGeneration(stationId, testId)
            val externalInfoAndroid =
                deviceService.getExternalDiagnosticsByTestId(stationId, testId)

            // Missing capabilities fall back to an empty Android value, where iOS throws.
            val capabilities = deviceTest.capabilitiesInfo ?: DeviceCapabilitiesInfo.Android()
            val base = externalInfoAndroid as? DeviceExternalDiagnosticsInfo.Android ?: DeviceExternalDiagnosticsInfo.Android()
            val updatedAndroidInfo = base.setCapabilities(capabilities)

            val activeWatchJob = androidWatchJobs[updatedDevice.udid]
            val hasActiveWatchJob = activeWatchJob?.isActive == true
            // Android cancels the old watcher and replaces it at once, without the 5 s flush wait
            // the iOS path uses.
            if (restartActiveWatcher || !hasActiveWatchJob) {
                androidWatchJobs[updatedDevice.udid]?.cancel()
                androidWatchJobs[updatedDevice.udid] = startWatchEventsAndroid(
                    managerScope,
                    stationId,
                    testId,
                    deviceTest.udid,
                    station.mobileTestSessionConfiguration(testId),
                    externalInfoGenAndroid,
                    initialState = updatedAndroidInfo
                )
                androidWatchTestIds[updatedDevice.udid] = testId
            }

            devicesMutex.withLock {
                androidDevices[updatedDevice.udid] = updatedDevice
            }

            val appInstalled = updatedDevice.details?.isAppInstalled == true
            startMobileAgentWatcher(
                deviceTest.udid,
                { AndroidDeviceTester.isAppInstalled(deviceTest.udid) },
                appInstalled
            )

            // Launched for every processed device; autoInstallAndroidAgent gets the station and
            // the test.
            managerScope.launch(Dispatchers.IO) {
                    autoInstallAndroidAgent(station, deviceTest)
            }
        } finally {
            devicesMutex.withLock {
                processingIds.remove(udid)
            }
        }
    }

    private suspend fun awaitDeviceUsbDebugAllow(
        udid: String,
        onWaitingForPermissions: suspend () -> Unit = {}
    ): AndroidDeviceConnectionType {
        // A failed first read is logged and becomes UNKNOWN, which sends the waiting message and
        // starts the wait.
        val result = runCatching { AndroidDeviceTester.deviceState(udid) }
        result.exceptionOrNull()?.let { error ->
            println("Android USB debug initial check failed -> udid=$udid error=${error.message}")
        }
        // Held in a Ref so awaitUsbDebugAllow can write the latest state, and the value survives
        // when the timeout cancels the wait.
        val deviceState = Ref.ObjectRef<AndroidDeviceConnectionType?>()
        deviceState.element = result.getOrDefault(AndroidDeviceConnectionType.UNKNOWN)
        if (deviceState.element != AndroidDeviceConnectionType.DEVICE) {
            onWaitingForPermissions()
        }

        // Wait up to a minute for the user to allow USB debugging on the device; a failed poll
        // keeps the last state.
        withTimeoutOrNull(1.minutes) { awaitUsbDebugAllow(udid, deviceState) }

        return deviceState.element ?: AndroidDeviceConnectionType.UNKNOWN
    }

    // Reads the connected iOS and Android devices, schedules the release of iOS devices that
    // are still being wiped, and checks the known and new devices in the background.
    suspend fun refreshConnectedDevices(batteryReadReason: String = "manual-refresh") = coroutineScope {
        // Each flow's first value is read before the lock is taken, so the lock is never held
        // while waiting on a flow.
        val currentIosList = IosDeviceTester.connectedDevices.first()
        val currentAndroidList = AndroidDeviceTester.connectedDevices.first()

        val iosKnownDevices: Map<String, IosConnectedDevice>
        val androidKnownDevices: Map<String, AndroidConnectedDevice>
        val ignoredIosDevices: List<Pair<IosConnectedDevice, Long>>
        val processableIosDevices: List<IosConnectedDevice>
        // The known maps are copied under the lock, and the wipe filter runs on the same snapshot.
        devicesMutex.withLock {
            iosKnownDevices = iosDevices.toMap()
            androidKnownDevices = androidDevices.toMap()
            val now = System.currentTimeMillis()
            val currentIosIds = currentIosList.map { it.udid }.toSet()
            val (processable, ignored) = filterIosWipingDevicesLocked(
                devices = currentIosList,
                currentIds = currentIosIds,
                now = now,
            )
            processableIosDevices = processable
            ignoredIosDevices = ignored
        }

        // Runs outside the lock, because scheduleIosWipeRelease takes devicesMutex itself.
        ignoredIosDevices.forEach { (device, remainingMs) ->
            scheduleIosWipeRelease(device, remainingMs)
        }

        // Known iOS devices get only a battery refresh, while new ones are fully processed. Each
        // routine runs in a child of coroutineScope, so refresh returns only when all have
        // finished.
        processableIosDevices
            .filter { iosKnownDevices.containsKey(it.udid) }
            .forEach { device ->
                launch(Dispatchers.IO) {
                    refreshIosDeviceBatteryRoutine(device, batteryReadReason)
                }
            }

        processableIosDevices
            .filter { !iosKnownDevices.containsKey(it.udid) }
            .forEach { device ->
                launch(Dispatchers.IO) {
                    refreshIosDeviceProcessRoutine(device)
                }
            }

        // Known Android devices are forced through processing again and new ones are processed
        // normally. There is no wipe filter for Android.
        currentAndroidList
            .filter { androidKnownDevices.containsKey(it.udid) }
            .forEach { device ->
                launch(Dispatchers.IO) {
                    refreshAndroidDeviceForcedRoutine(device)
                }
            }

        currentAndroidList
            .filter { !androidKnownDevices.containsKey(it.udid) }
            .forEach { device ->
                launch(Dispatchers.IO) {
                    refreshAndroidDeviceProcessRoutine(device)
                }
            }

    }

    // Installs the mobile agent, polls until the install is confirmed or times out,
    // reports the outcome over the pusher and restarts the agent watcher.
    internal suspend fun installAgentAndWait(
        udid: String,
        install: suspend () -> Unit,
        isInstalled: suspend () -> Boolean,
        sendInstalling: Boolean,
        push: (suspend () -> Unit)?,
    ) {
        // The watcher is cancelled and joined first, so only this method reports agent status
        // until it restarts the watcher. Each of its three exits restarts it.
        cancelMobileAgentWatcher(udid)

        if (sendInstalling) {
            logMobileAgentInstall("InstallAgentAndWait sending installing pusher -> udid=$udid")
            pusherRepository.sendMobileAgentInstalling(MobileAgentInstalling(udid))
        }

        logMobileAgentInstall("InstallAgentAndWait calling install() -> udid=$udid")
        // On failure it pushes the agent when a push step is given, then reports the failure,
        // restarts the watcher and rethrows to the caller. Cancellation is rethrown at once,
        // without any report.
        runCatching { install() }
            .onSuccess {
                logMobileAgentInstall("InstallAgentAndWait install() returned -> udid=$udid")
            }
            .onFailure { error ->
                if (error is CancellationException) throw error
                logMobileAgentInstall("InstallAgentAndWait install() failed -> udid=$udid error=${error.message}", error)
                if (push != null) {
                    // A push failure is only logged, so the original install error is the one
                    // rethrown.
                    runCatching { push() }.onFailure { pushError ->
                        logMobileAgentInstall("InstallAgentAndWait push() after install failure failed -> udid=$udid error=${pushError.message}", pushError)
                    }
                }
                pusherRepository.sendMobileAgentInstallFailed(
                    MobileAgentInstallFailed(udid, error.message)
                )
                startMobileAgentWatcher(udid, isInstalled)
                throw error
            }

        // The first check runs right after install returns. A failing check counts as not
        // installed, and checks continue every second until the 60 s timeout.
        val installed = withTimeoutOrNull(INSTALL_TIMEOUT_MS.milliseconds) {
            while (true) {
                val installedNow = runCatching { isInstalled() }
                    .onFailure { error ->
                        logMobileAgentInstall("InstallAgentAndWait isInstalled() failed -> udid=$udid error=${error.message}", error)
                    }
                    .getOrDefault(false)
                logMobileAgentInstall("InstallAgentAndWait isInstalled poll -> udid=$udid installed=$installedNow")
                if (installedNow) return@withTimeoutOrNull true
                delay(INSTALL_POLL_MS.milliseconds)
            }
            @Suppress("UNREACHABLE_CODE")
            false
        } ?: false

        // A timeout does the failure steps of the error path: push if possible, report, restart
        // the watcher. It returns normally instead of throwing.
        if (!installed) {
            logMobileAgentInstall("InstallAgentAndWait timeout -> udid=$udid")
            println("Agent install timeout for udid: $udid")
            if (push != null) {
                runCatching { push() }.onFailure { error ->
                    logMobileAgentInstall("InstallAgentAndWait push() after install timeout failed -> udid=$udid error=${error.message}", error)
                }
            }
            pusherRepository.sendMobileAgentInstallFailed(
                MobileAgentInstallFailed(udid, "Install timeout")
            )
            startMobileAgentWatcher(udid, isInstalled)
            return
        }

        logMobileAgentInstall("InstallAgentAndWait success -> udid=$udid")
        println("Agent installed successfully for udid: $udid")
        // Cancels any watcher another path started during the install, so the new watcher starts
        // knowing the agent is installed.
        cancelMobileAgentWatcher(udid)
        pusherRepository.sendMobileAgentInstalled(MobileAgentInstalled(udid))
        startMobileAgentWatcher(udid, isInstalled, initiallyInstalled = true)
    }

    private suspend fun startMobileAgentWatcher(
        udid: String,
        isInstalled: suspend () -> Boolean,
        initiallyInstalled: Boolean = false
    ) {
        // Created lazily so the job can be registered under the lock before its body runs. A job
        // that loses the registration is cancelled before it ever starts.
        val watchJob = managerScope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            logMobileAgentInstall("Mobile app status watcher started -> udid=$udid installed=$initiallyInstalled")
            // The watcher keeps its own Job so it can remove the map entry only while that entry
            // is still itself.
            val watchJobReference = currentCoroutineContext()[Job]
            try {
                watchMobileAgentInstallation(
                    initiallyInstalled = initiallyInstalled,
                    // A reading is taken only while the device is connected and ready to be read;
                    // a missing agent is reported through onChanged(false).
                    isConnected = MobileAgentConnectedCheck(this@DeviceManager, udid),
                    readInstalled = MobileAgentReadyCheck(udid, this@DeviceManager, isInstalled),
                    onChanged = { installed ->
                        mobileAgentStatusChanged(udid, installed)
                    },
                    onError = { error ->
                        logMobileAgentInstall("Mobile app status check failed -> udid=$udid error=${error.message}", error)
                    }
                )
            } catch (error: Throwable) {
                // NonCancellable lets the watcher take the mutex even after it was cancelled, so
                // the cleanup runs on every kind of exit.
                withContext(NonCancellable) {
                    // Drop this watcher's entry unless a newer watcher replaced it
                    devicesMutex.withLock {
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
        // Registers only when no watcher exists for the udid. For example, a second call while the
        // first watcher runs cancels the new job and logs that a watcher is already active.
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
            watchJob.cancel()
            logMobileAgentInstall("Mobile app status watcher already active -> udid=$udid")
        }
    }

    /**
     * True only for a udid known to a platform map that is also in that platform's live list; an
     * unknown udid is false. iOS is checked first.
     */
    internal suspend fun isMobileAgentDeviceConnected(udid: String): Boolean {
        when {
            iosDevices.containsKey(udid) -> {
                val connectedIosDevices = IosDeviceTester.connectedDevices.first()
                return connectedIosDevices.any { it.udid == udid }
            }

            androidDevices.containsKey(udid) -> {
                val connectedAndroidDevices = AndroidDeviceTester.connectedDevices.first()
                return connectedAndroidDevices.any { it.udid == udid }
            }
        }
        return false
    }

    /**
     * The entry is removed under the lock before cancelling, so the watcher's own cleanup finds no
     * matching entry and leaves the map alone.
     */
    private suspend fun cancelMobileAgentWatcher(
        udid: String,
        awaitCompletion: Boolean = true
    ) {
        val job = devicesMutex.withLock {
            mobileAgentWatchJobs.remove(udid)
        }
        if (awaitCompletion) {
            job?.cancelAndJoin()
        } else {
            job?.cancel()
        }
    }

    /**
     * Prefers the authorized state's station id. Otherwise it parses the stored id, and a
     * non-numeric or missing value gives null.
     */
    private fun currentStationIdOrNull(): Int? {
        val authorized = authManager.authStateFlow.value as? AuthState.Authorized
        return if (authorized != null) authorized.stationId
            else authManager.getStoredAuthForCurrentEnvironment().stationId?.toIntOrNull()
    }

    /**
     * The major version must parse as an integer, or toInt throws. For example, "12.5.1" gives
     * true, "16.0" gives false and a null osVersion gives null.
     */
    private fun skipBeforeActivation(basicInfo: DeviceBasicInfo.IOS): Boolean? {
        return basicInfo.osVersion?.split(".")?.first()?.toInt()?.let { it < 13 }
    }

    /**
     * For any parsed major version this is the opposite of skipBeforeActivation: "12.5" gives
     * false, "13.1" gives true.
     */
    private fun skipWifiRequired(basicInfo: DeviceBasicInfo.IOS): Boolean? {
        return basicInfo.osVersion?.split(".")?.first()?.toInt()?.let { it > 12 }
    }

    /**
     * Non-prod builds also print to the console. The file is written only when debug logging is
     * enabled. The first directory is primary, each other one is written best effort, and a
     * primary failure also writes the entry and that failure to a file in the temp directory.
     */
    internal fun logMobileAgentInstall(message: String, error: Throwable? = null) {
        if (!BuildKonfig.isProd) {
            println(message)
            error?.printStackTrace()
        }
        if (!mobileAgentInstallDebugEnabled()) return
        val entry = buildString {
            append("[")
            append(java.time.LocalDateTime.now())
            append("] ")
            append(message)
            append("\n")
            if (error != null) {
                append(error.stackTraceToString())
                append("\n")
            }
        }

        val primaryResult = runCatching {
            mobileAgentInstallLogDirectories().first().apply { mkdirs() }
                .resolve("mobile-agent-install.log")
                .appendText(entry)
        }
        mobileAgentInstallLogDirectories()
            .drop(1)
            .forEach { dir -> runCatching { dir.mkdirs(); dir.resolve("mobile-agent-install.log").appendText(entry) } }
        // If the primary log directory could not be written, record the entry and the failure in the temp directory
        if (primaryResult.isFailure) {
            runCatching {
                java.io.File(System.getProperty("java.io.tmpdir"), "checkup-mobile-agent-install.log")
                    .appendText(entry + "[${java.time.LocalDateTime.now()}] primary log failed -> ${primaryResult.exceptionOrNull()?.stackTraceToString().orEmpty()}\n")
            }
        }
    }

    /**
     * Keeps only the last four characters. For example, "ABCDEF1234" becomes "****1234", and any
     * value of four characters or fewer becomes "****".
     */
    private fun masked(value: String): String =
        if (value.length <= 4) "****" else "****${value.takeLast(4)}"

    /**
     * Always true outside prod. In prod it needs the build flag, the system property, the
     * environment variable or the marker file, and the file is checked only when all three are
     * false. A null property or variable compares as not equal.
     */
    private fun mobileAgentInstallDebugEnabled(): Boolean =
        !BuildKonfig.isProd
            ||
            BuildKonfig.mobileAgentInstallDebug ||
            System.getProperty("checkup.mobileAgentInstallDebug").equals("true", ignoreCase = true) ||
            System.getenv("CHECKUP_MOBILE_AGENT_INSTALL_DEBUG").equals("true", ignoreCase = true) ||
            mobileAgentInstallDebugConfigDirectory().resolve("enable-mobile-agent-install-debug").exists()

    /**
     * Windows uses LOCALAPPDATA, or the home directory when it is unset. Every other OS, Linux
     * included, uses the Library path under the home directory.
     */
    private fun mobileAgentInstallDebugConfigDirectory(): java.io.File =
        when (Platform.os) {
            OS.WINDOWS -> java.io.File(System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home"), "Checkup")
            else -> java.io.File(System.getProperty("user.home"), "Library/Application Support/Checkup Agent")
        }

    /**
     * distinctBy drops repeated paths. For example, on Windows with LOCALAPPDATA unset, the first
     * two entries resolve to the same path and only one is kept.
     */
    private fun mobileAgentInstallLogDirectories(): List<java.io.File> =
        when (Platform.os) {
            OS.WINDOWS -> listOf(
                java.io.File(System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home"), "Checkup/logs"),
                java.io.File(System.getProperty("user.home"), "Checkup/logs"),
                java.io.File(System.getProperty("java.io.tmpdir"), "Checkup/logs")
            )
            else -> listOf(
                java.io.File(System.getProperty("user.home"), "Library/Logs/Checkup Agent"),
                java.io.File(System.getProperty("java.io.tmpdir"), "Checkup/logs")
            )
        }.distinctBy { it.absolutePath }

    // Activates an iOS device: checks Wi-Fi and setup state, runs the activation, reports the
    // result, updates the device test and installs the mobile agent.
    private suspend fun activateIosDeviceCommon(
        station: Station,
        data: DeviceTest.IOS,
        activate: suspend (udid: String) -> IosDeviceActivationResult?,
    ) {
        // Returns silently without basicInfo. Missing station Wi-Fi credentials send a Wi-Fi setup
        // request and stop before anything is activated.
        val basicInfo = data.basicInfo ?: return
        val wifiCredentials = plaintextStationWifiCredentials(station.wifiSSID, station.wifiPassword)

        if (wifiCredentials == null) {
            pusherRepository.sendRequestWifiSetup(RequestWifiSetup)
            return
        }

        pusherRepository.sendActivatingDevice(ActivatingDevice(data.udid))

        // For example, iOS 12 skips setup before activation with Wi-Fi required, iOS 15 skips it
        // after a successful activation without Wi-Fi, and an unknown version skips it after
        // success with Wi-Fi required.
        val skipWifi = skipWifiRequired(basicInfo) == true

        val skipFirst = skipBeforeActivation(basicInfo) == true
        if (skipFirst) skipSetup(data, skipWifi, wifiCredentials)

        val response = activate(data.udid)

        // A null response falls into the else branch and reports ERROR. ID_REQUIRED passes on the
        // tester's message.
        when (response?.result) {
            IosDeviceActivationStatus.SUCCESS -> if (!skipFirst) skipSetup(data, skipWifi, wifiCredentials)
            IosDeviceActivationStatus.ID_REQUIRED -> {
                pusherRepository.sendDeviceActivationResult(DeviceActivationResult(data.udid, "ID_REQUIRED", response.message))
                return
            }
            else -> {
                pusherRepository.sendDeviceActivationResult(DeviceActivationResult(data.udid, "ERROR", ""))
                return
            }
        }

        // After a success the test is uploaded again and the activation pause runs; only then is
        // the auto-install considered.
        pusherRepository.sendDeviceActivationResult(DeviceActivationResult(data.udid, "SUCCESS", ""))
        updateDeviceTest(data.udid, station.id)

        withContext(Dispatchers.IO) { pauseForIosActivation() }

        if (!station.hasWorkflowStationAction("AUTOMATIC_INSTALL_APP")) return

        // Check if app already installed
        if (IosDeviceTester.agentInstalled(data.udid)) return

        // Install agent
        pusherRepository.sendMobileAgentInstalling(MobileAgentInstalling(data.udid))
        // Without forceCheck, a VPP job that already succeeded is reused. A failed gate returns
        // without sending an install-failed message.
        if (!awaitAppleVppAssignForInstall(station.id, data.udid, data)) return

        // Uses the test-based install and check calls, and sends no second "installing", since it
        // was sent before the gate.
        installAgentAndWait(
            data.udid,
            {
                installIosAgent(data)
            },
            {
                isIosAgentInstalledAfterInstall(data)
            },
            false,
            null,
        )
    }

    /**
     * Skips the setup assistant with the station's Wi-Fi; the network is left on the device, since
     * activation may still need it.
     */
    private suspend fun skipSetup(
        data: DeviceTest.IOS,
        skipWifi: Boolean,
        wifiCredentials: StationWifiCredentials,
    ): Int? = IosDeviceTester.skipSetup(data.udid, skipWifi, wifiCredentials.ssid, wifiCredentials.password, removeWifi = false)

    /**
     * Public entry that activates without credentials, through the shared flow above.
     */
    suspend fun activateDevice(
        station: Station,
        data: DeviceTest.IOS,
    ) = activateIosDeviceCommon(
        station = station,
        data = data,
        activate = { udid -> activateDeviceByUdid(udid) },
    )

    /**
     * Passes the already decrypted credentials to the activation call.
     */
    private suspend fun activateDeviceWithCredentials(
        station: Station,
        data: DeviceTest.IOS,
        userId: String,
        password: String,
    ) = activateIosDeviceCommon(
        station = station,
        data = data,
        activate = { udid ->
            activateDeviceWithCredentialsByUdid(
                udid = udid,
                password = password,
                user = userId,
            )
        },
    )

    // Uploads the device's test data to the station, compressed and encrypted.
    private suspend fun updateDeviceTest(
        udid: String,
        stationId: Int,
    ) {
        // A null test uploads nothing. The id that createDeviceTest returns is not kept.
        val data = IosDeviceTester.deviceTest(udid, false) ?: return
        val jsonData = JSON.encodeToString(DeviceTest.serializer(), data)

        val encryptedData = compressThenEncrypt(jsonData)
        deviceService.createDeviceTest(stationId, encryptedData)
    }
}
