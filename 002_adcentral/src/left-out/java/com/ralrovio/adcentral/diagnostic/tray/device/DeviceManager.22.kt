package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json

class DeviceManager {

    companion object {
        val JSON: Json = Json {
            prettyPrint = true
            ignoreUnknownKeys = true
            encodeDefaults = true
        }

        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null
    }

    private suspend fun awaitDeviceUsbDebugAllow(
        udid: String,
        onWaitingForPermissions: suspend () -> Unit = {}
    ): AndroidDeviceConnectionType {
        val result = runCatching { AndroidDeviceTester.deviceState(udid) }
        result.exceptionOrNull()?.let { error ->
            println("Android USB debug initial check failed -> udid=$udid error=${error.message}")
        }
        // A failed first check counts as UNKNOWN, so polling still runs.
        var deviceState = result.getOrDefault(AndroidDeviceConnectionType.UNKNOWN)
        if (deviceState != AndroidDeviceConnectionType.DEVICE) {
            // Called once, and only when the device is not yet authorized.
            onWaitingForPermissions()
        }

        // Wait up to a minute for the user to allow USB debugging on the device.
        withTimeoutOrNull(1.minutes) {
            while (deviceState != AndroidDeviceConnectionType.DEVICE) {
                delay(1000L)
                // Unlike the first check, an exception here is not caught and ends the wait.
                deviceState = AndroidDeviceTester.deviceState(udid = udid)
            }
        }

        // On timeout this returns the last polled state, which is not DEVICE, so callers must
        // check it.
        return deviceState
    }

}
