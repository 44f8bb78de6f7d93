package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.FactoryResetState
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceWipeOperationRequest
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.milliseconds

class DeviceManager(
    private val deviceService: DeviceService,
) {

    companion object {
        /**
         * Shared by every DeviceManager instance and keyed by udid.
         */
        private val iosWatchTestIds = ConcurrentHashMap<String, Int>()
        private val androidWatchTestIds = ConcurrentHashMap<String, Int>()
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null
        val JSON = Json { ignoreUnknownKeys = true }
    }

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
            // A null path is tolerated; only the Fastboot fallback uses it.
            null
        }
        // Device info is read before the erase, and a missing OS version forces the Fastboot
        // route.
        val deviceTest = AndroidDeviceTester.deviceTest(udid)
        val osVersion = deviceTest?.basicInfo?.osVersion

        AndroidDeviceTester.eraseDevice(udid)

        // Any status other than 0 counts as installed; after installing, only 1 confirms it.
        var helperInstalled = AndroidDeviceTester.helperInstalled(udid) != 0
        if (!helperInstalled) {
            AndroidDeviceTester.installHelper(udid)
            delay(1000.milliseconds)
            helperInstalled = AndroidDeviceTester.helperInstalled(udid) == 1
        }

        return if (!helperInstalled || osVersion == null) {
            factoryResetByFastboot(udid, requestedDevicePath)
        } else {
            // coroutineScope returns only after every child launched on the passed scope has
            // finished.
            val factoryResetState = coroutineScope {
                driveListManager.factoryResetState(
                    udid = udid,
                    osVersion = osVersion,
                    scope = this,
                )
            }
            factoryResetState
        }
    }

    suspend fun onEraseDevice(
        udid: String,
        testId: Int?,
        operationId: String?,
    ) {
        // A missing test ID, a blank operation ID or no station ends the call without wiping and
        // without reporting.
        val safeTestId = testId ?: return
        val safeOperationId = operationId?.takeIf(String::isNotBlank) ?: return
        val stationId = currentStationIdOrNull() ?: return
        // Per-device lock, so wipes for the same udid run one at a time.
        deviceLifecycleLock(udid).withLock {
            executeAuthoritativeWipe(
                request = DeviceWipeOperationRequest(
                    stationId = stationId,
                    testId = safeTestId,
                    deviceId = udid,
                    operationId = safeOperationId,
                ),
                knownTestId = { iosWatchTestIds[udid] ?: androidWatchTestIds[udid] },
                reportStart = { action, request -> deviceService.wipeOperation(action, request) },
                fallbackTask = {
                    wipeFallback(udid = udid)
                },
            )
        }
    }

}
