package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceInfoStatus
import com.ralrovio.adcentral.diagnostic.tray.models.hasWorkflowStationAction
import com.ralrovio.adcentral.diagnostic.tray.models.mobileTestSessionConfiguration
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import com.ralrovio.adcentral.util.resources.compressThenEncrypt
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class DeviceManager() {

    private val deviceService = DeviceService()
    private val coreRepository = CoreRepository()
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val iosBatteryTracking = IosBatteryTracking()

    companion object {
        // The companion state is shared by every DeviceManager instance, so the device, watcher
        // and processing maps are per process.
        private val devicesMutex = Mutex()
        private val iosDevices = mutableMapOf<String, IosConnectedDevice>()
        private val iosWatchJobs = mutableMapOf<String, Job>()
        private val iosWatchTestIds = ConcurrentHashMap<String, Int>()
        private val processingIds = mutableSetOf<String>()
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null
        val JSON =
            kotlinx.serialization.json.Json {
                // Polymorphic DeviceTest subtypes are told apart by an "osType" field, and unknown
                // keys are skipped when decoding.
                classDiscriminator = "osType"
                ignoreUnknownKeys = true
                encodeDefaults = true
            }
    }

    private suspend fun processIosDeviceLocked(
        device: IosConnectedDevice,
        force: Boolean,
        restartActiveWatcher: Boolean = false,
        batteryReadReason: String? = null,
    ) {
        val udid = device.udid
        // A non-forced run is dropped when the udid is already being processed, because add
        // returns false for a duplicate.
        if (!force && !processingIds.add(udid)) return
        if (force) {
            // a forced run takes over the udid even while another run holds it
            devicesMutex.withLock {
                processingIds.remove(udid)
                processingIds.add(udid)
            }
        }
        try {
            val batteryStationId = currentStationIdOrNull() ?: return
            val batteryCapture = iosBatteryTracking.begin(udid, batteryStationId) ?: return

            devicesMutex.withLock {
                iosDevices[udid] = device
            }

            sendConnectedDeviceMsg(device, DeviceInfoStatus.DEVICE_CONNECTED)

            val devicePairInfo = awaitDevicePair(udid) {
                sendConnectedDeviceMsg(device, DeviceInfoStatus.WAITING_FOR_PERMISSIONS)
            }

            if (!isReadyForDeviceRead(devicePairInfo)) {
                println("iOS device not ready for processing -> udid=$udid pairingInfo=$devicePairInfo")
                return
            }

            // A capture that is no longer current means this run's data is stale, so the run stops
            // before it can send or store anything older than a newer run's data. The same check
            // follows each suspending step below.
            if (!iosBatteryTracking.isCurrent(batteryCapture)) {
                return
            }

            val deviceTest = IosDeviceTester.deviceTest(udid = udid, hardReset = false)
            // If the scope was cancelled, this throws CancellationException, and the finally block
            // still releases the udid.
            currentCoroutineContext().ensureActive()
            if (!iosBatteryTracking.isCurrent(batteryCapture)) {
                return
            }
            val batteryFullTest = deviceTest?.copy(
                batteryStatusInfo = iosBatteryTracking.fullSnapshot(
                    batteryCapture,
                    deviceTest.batteryStatusInfo,
                    batteryReadReason,
                )
            )

            // A null device test leaves the device shown as waiting for permissions.
            if (batteryFullTest == null) {
                sendConnectedDeviceMsg(device, DeviceInfoStatus.WAITING_FOR_PERMISSIONS)
            } else {
                val updatedDevice = device.withDetails(batteryFullTest)
                sendConnectedDeviceMsg(updatedDevice, DeviceInfoStatus.READING_INFORMATION)
                val station = coreRepository.getStationDetail(batteryStationId)
                val shouldAutoInstallMobileAgent =
                    station.hasWorkflowStationAction("AUTOMATIC_INSTALL_APP") &&
                        !IosDeviceTester.agentInstalled(batteryFullTest.udid)

                startAppleVppAssignForIosDevice(
                    stationId = station.id,
                    udid = batteryFullTest.udid,
                    ios = batteryFullTest,
                )

                val encodedTest = JSON.encodeToString(DeviceTest.serializer(), batteryFullTest).compressThenEncrypt()
                if (!iosBatteryTracking.isCurrent(batteryCapture)) {
                    return
                }
                val testId = deviceService.createDeviceTest(
                    stationId = batteryStationId,
                    test = encodedTest,
                )
                currentCoroutineContext().ensureActive()
                if (!iosBatteryTracking.isCurrent(batteryCapture)) {
                    return
                }
                // A null result means the capture cannot be tied to the new test id, so the run
                // stops.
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

                // A test without capabilities throws IllegalArgumentException here, so no watcher
                // is started.
                val capabilities = requireNotNull(batteryFullTest.capabilitiesInfo)
                // A null or non-iOS diagnostics result is replaced by an empty iOS record before
                // capabilities are set.
                val diagnosticsToSend = (externalDiagnostics as? DeviceExternalDiagnosticsInfo.IOS
                    ?: DeviceExternalDiagnosticsInfo.IOS())
                    .setCapabilities(capabilities)
                val existingWatchJob = iosWatchJobs[updatedDevice.udid]
                // A watcher starts only on a forced restart, or when there is no job or the
                // recorded job has finished.
                if (restartActiveWatcher || existingWatchJob?.isActive != true) {
                    val previousWatchJob = iosWatchJobs[updatedDevice.udid]
                    // If the old watcher does not flush, check throws IllegalStateException and no
                    // second watcher is started for the udid.
                    check(waitForWatcherFlush("iOS replacement", updatedDevice.udid, previousWatchJob)) {
                        "Previous iOS diagnostics watcher has not stopped"
                    }
                    iosWatchJobs[updatedDevice.udid] =
                        startWatchEventsIOS(
                            scope = managerScope,
                            stationId = batteryStationId,
                            testId = testId,
                            batteryUdid = batteryFullTest.udid,
                            iosCapabilities = capabilities,
                            sessionConfiguration = station.mobileTestSessionConfiguration(testId),
                            diagnosticsGeneration = diagnosticsGeneration,
                            diagnosticsToSend = diagnosticsToSend
                        )
                    iosWatchTestIds[updatedDevice.udid] = testId
                }

                devicesMutex.withLock { iosDevices[updatedDevice.udid] = updatedDevice }
                startMobileAgentWatcher(
                    baseUdid = batteryFullTest.udid,
                    onReady = { },
                    initiallyInstalled = updatedDevice.details?.isAppInstalled == true
                )

                // Launched in managerScope so it outlives this call; the SupervisorJob keeps its
                // failure from cancelling sibling jobs.
                managerScope.launch(Dispatchers.IO) {
                    processIosDeviceAgentLaunch(
                        deviceTester = batteryFullTest,
                        station = station,
                        shouldAutoInstallMobileAgent = shouldAutoInstallMobileAgent
                    )
                }
            }

        } finally {
            // This runs on every return and exception, including cancellation, so a udid is never
            // left blocked for later non-forced runs.
            devicesMutex.withLock { processingIds.remove(udid) }
        }

    }

}
