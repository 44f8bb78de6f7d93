package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.DeviceCapabilitiesInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceInfoStatus
import com.ralrovio.adcentral.diagnostic.tray.models.mobileTestSessionConfiguration
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import com.ralrovio.adcentral.util.resources.compressThenEncrypt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class DeviceManager {
    private val deviceService = DeviceService()
    private val coreRepository = CoreRepository()

    private val managerScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null

        val JSON: Json = Json { ignoreUnknownKeys = true }

        private val devicesMutex = Mutex()

        // androidDevices stores connected devices by UDID with their details
        private var androidDevices: MutableMap<String, AndroidConnectedDevice> = mutableMapOf()

        // UDIDs of Android devices currently being processed
        private val processingIds: MutableSet<String> = mutableSetOf()
        private val androidWatchJobs: MutableMap<String, Job> = mutableMapOf()
        private val androidWatchTestIds = java.util.concurrent.ConcurrentHashMap<String, Int>()
    }

    /**
     * Runs one device through connect, USB-debug permission, test read, upload and watcher start.
     * Only one call per UDID runs at a time unless force is set. Every early return leaves the
     * device shown as connected or waiting for permissions.
     */
    private suspend fun processAndroidDeviceLocked(
        device: AndroidConnectedDevice,
        force: Boolean,
        restartActiveWatcher: Boolean
    ) {
        val udid = device.udid

        // In-flight guard: skip duplicate processing unless forced.
        val shouldDrop = run {
            // A forced call proceeds even while another call holds the UDID. Removing and
            // re-adding leaves the UDID claimed either way.
            if (force) {
                devicesMutex.withLock {
                    processingIds.remove(udid)
                    processingIds.add(udid)
                }
                false
            } else {
                // add returns false when the UDID is already claimed, so a concurrent non-forced
                // call is dropped.
                !processingIds.add(udid)
            }
        }
        if (shouldDrop) return

        try {
            devicesMutex.withLock {
                // Stored before the permission wait so the device is listed even if processing
                // stops early. It is replaced by the detailed copy further down.
                androidDevices[udid] = device
            }

            sendConnectedDeviceMsg(device, DeviceInfoStatus.DEVICE_CONNECTED)

            val state = awaitDeviceUsbDebugAllow(udid) {
                sendConnectedDeviceMsg(device, DeviceInfoStatus.WAITING_FOR_PERMISSIONS)
            }
            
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
            // A missing battery level is treated like missing permissions, and the method returns
            // before any test is created on the service.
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

            val capabilities = deviceTest.capabilitiesInfo ?: DeviceCapabilitiesInfo.Android()
            // Falls back to empty Android info when the service returns null or a non-Android
            // variant.
            val base = externalInfoAndroid as? DeviceExternalDiagnosticsInfo.Android ?: DeviceExternalDiagnosticsInfo.Android()
            val updatedAndroidInfo = base.setCapabilities(capabilities)

            val activeWatchJob = androidWatchJobs[updatedDevice.udid]
            val hasActiveWatchJob = activeWatchJob?.isActive == true
            // An active watcher is kept unless a restart is requested. In that case it keeps the
            // testId it was started with.
            if (restartActiveWatcher || !hasActiveWatchJob) {
                androidWatchJobs[updatedDevice.udid]?.cancel()
                androidWatchJobs[updatedDevice.udid] = startWatchEventsAndroid(
                    managerScope,
                    stationId,
                    testId,
                    deviceTest.udid,
                    mobileTestSessionConfiguration(station, testId),
                    externalInfoGenAndroid,
                    externalDiagnosticsInfo = updatedAndroidInfo
                )
                // Updated only when a new watcher starts, so it always matches the running
                // watcher's test.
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

            // Not awaited, so the processing claim is released before this finishes. SupervisorJob
            // keeps its failure from cancelling the watchers.
            managerScope.launch(Dispatchers.IO) {
                    deviceToDo(station, deviceTest)
            }
        } finally {
            // Releases the claim on every exit path, including the early returns, so a later call
            // can process the device again.
            devicesMutex.withLock {
                processingIds.remove(udid)
            }
        }
    }

}
