package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.diagnostic.tray.auth.AuthManager
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsPersistPayload
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

class DeviceManager(
    private val deviceService: DeviceService,
    private val resourcesDir: File,
    private val appScope: CoroutineScope,
    private val coreRepository: CoreRepository,
    private val pusherRepository: PusherRepository,
    private val authManager: AuthManager
) {
    /**
     * Everything in the companion is shared by every DeviceManager instance, not owned by one.
     */
    companion object {
        private val devicesMutex = Mutex()
        private val fastbootWipeMutex = Mutex()

        private val iosDevices: MutableMap<String, IosConnectedDevice> = mutableMapOf()
        private var androidDevices: MutableMap<String, AndroidConnectedDevice> = mutableMapOf()

        private val processingIds = mutableSetOf<String>()

        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null

        private val iosWatchJobs: MutableMap<String, Job> = mutableMapOf()
        private val iosWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()

        private val androidWatchJobs: MutableMap<String, Job> = mutableMapOf()
        private val androidWatcherLockOnCompletion = ConcurrentHashMap<String, AtomicBoolean>()

        private val iosWatchTestIds = ConcurrentHashMap<String, Int>()
        private val androidWatchTestIds = ConcurrentHashMap<String, Int>()

        /**
         * Two different udids can hash to the same slot and then share a mutex. The sign bit is
         * cleared before the modulo, so a negative hashCode still maps into 0..63.
         */
        private const val DEVICE_LIFECYCLE_LOCK_COUNT = 64
        private val deviceLifecycleLocks = Array(DEVICE_LIFECYCLE_LOCK_COUNT) { Mutex() }

        private val iosAppleVppAssignJobs: MutableMap<String, Deferred<Boolean>> = mutableMapOf()

        private var externalDiagnosticsPersistenceJob: Job? = null
        /**
         * There is no replay buffer, so values emitted while nobody collects are lost. With the
         * default overflow policy, emit suspends and tryEmit fails once 64 values are waiting.
         */
        private val externalDiagnosticsPersistFlow =
            MutableSharedFlow<ExternalDiagnosticsPersistPayload>(extraBufferCapacity = 64)

        private val externalDiagnosticsGenerations = ConcurrentHashMap<Int, Long>()
        private val externalDiagnosticsWatchEpochs = ConcurrentHashMap<Int, Long>()

        /**
         * encodeDefaults and explicitNulls make every property appear in the output, including
         * defaults and nulls.
         */
        @OptIn(ExperimentalSerializationApi::class)
        val JSON = Json {
            prettyPrint = false
            encodeDefaults = true
            explicitNulls = true
        }

        private val iosPendingDisconnectJobs = mutableMapOf<String, Job>()
        private const val IOS_DISCONNECT_DELAY_MS = 350L

        private val iosWipingDevices = mutableMapOf<String, Long>()
        private val iosWipeReleaseJobs = mutableMapOf<String, Job>()
        /**
         * This is 5 × 60,000 = 300,000 ms, or five minutes.
         */
        private const val IOS_WIPE_RECONNECT_IGNORE_MS = 5 * 60_000L

        private val androidPendingDisconnectJobs = mutableMapOf<String, Job>()
        private const val ANDROID_DISCONNECT_DELAY_MS = 350L
        private val androidEjectReconnectJobs = ConcurrentHashMap<String, Job>()
        private const val ANDROID_EJECT_RECONNECT_POLL_MS = 500L
        private const val ANDROID_EJECT_RECONNECT_PROBE_TIMEOUT_MS = 3_000L
        /**
         * This is 2 × 60,000 = 120,000 ms, or two minutes.
         */
        private const val ANDROID_EJECT_RECONNECT_TIMEOUT_MS = 2 * 60_000L

        private val skipExternalFlushTestIds = java.util.concurrent.ConcurrentHashMap.newKeySet<Int>()

        private val mobileAgentWatchJobs = mutableMapOf<String, Job>()

        private const val REPEAT_CAPABILITY_PUSH_INTERVAL_MS = 1_500L
    }

    /**
     * The supervisor job is a child of the app scope's job, so cancelling the app scope cancels
     * this manager's work, but one failing coroutine here does not cancel its siblings.
     */
    private val managerJob: CompletableJob = SupervisorJob(appScope.coroutineContext[Job])
    private val managerScope = CoroutineScope(appScope.coroutineContext + managerJob)

    private val iosBatteryTracking = IosBatteryTracking(
        scope = managerScope,
        isTestActive = { testId -> coreRepository.isTestActive(testId) },
        isDeviceConnected = { udid, stationId ->
            if (
                stationId != (currentStationIdOrNull() ?: return@IosBatteryTracking false) ||
                devicesMutex.withLock {
                    // A udid that is no longer tracked, or is currently being wiped, is reported
                    // as disconnected, so no battery update is sent for it.
                    !iosDevices.containsKey(udid) || iosWipingDevices.containsKey(udid)
                }
            ) {
                return@IosBatteryTracking false
            }

            IosDeviceTester.connectedDevices.first().any { connectedDevice ->
                connectedDevice.udid == udid
            }
        },
        buildSnapshot = { udid -> IosDeviceTester.getDeviceBatteryStatus(udid) },
        updateBatteryStatus = { stationId, testId, snapshot ->
            deviceService.updateBatteryStatus(stationId, testId, snapshot)
        },
        log = { message -> debugLog(message) }
    )

    /**
     * Volatile makes a write from one thread visible to readers on other threads without taking a
     * lock.
     */
    @Volatile
    private var iosControllerPublicKey: String? = null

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
        // The constructor blocks its calling thread until the platform testers finish
        // initializing.
        runBlocking {
            when (Platform.os) {
                OS.DARWIN -> {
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
                    // The result of mkdir is ignored, so a folder that already exists does not
                    // stop initialization.
                    File(System.getenv("LOCALAPPDATA") + "/AdCentral").mkdir()
                    IosDeviceTester.initialize("${resourcesDir}/windows/x86_64/", "ios-device-tester-app.exe")
                    AndroidDeviceTester.initialize("${resourcesDir}/windows/x86_64/android-device-tester-app.exe")
                }
                else -> {}
            }
        }
    }

    // Spreads devices over a fixed pool of mutexes keyed by the udid hash.
    private fun deviceLifecycleLock(udid: String): Mutex =
        deviceLifecycleLocks[(udid.hashCode() and Int.MAX_VALUE) % DEVICE_LIFECYCLE_LOCK_COUNT]

}
