package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json

class DeviceManager(
    private val deviceService: DeviceService
) {

    companion object {
        /**
         * Companion state is shared by every DeviceManager instance.
         */
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null

        val JSON = Json {
            prettyPrint = true
        }
    }

    private suspend fun ensureAppleVppEnrolledBeforeInstall(
        stationId: Int,
        udid: String,
        data: DeviceTest.IOS? = null
    ): Boolean {
        // Without a serial number no service call is made and the install is refused.
        val serialNumber = iosSerialNumber(udid, data) ?: run {
            logMobileAgentInstall("Apple VPP stopped -> serialNumber missing udid=$udid")
            println("Apple VPP assign skipped -> serialNumber missing udid=$udid")
            return false
        }

        // Any Throwable from the status check, the assign call or the polling is logged and turned
        // into false, so callers only ever see a Boolean.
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

            // An already enrolled device returns true at once and is never assigned again.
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

                // The assign response status is only logged, never checked. The result depends
                // only on whether enrollment is later seen.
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
        delay(3_000.milliseconds)

        // On timeout withTimeoutOrNull yields null, and "== true" turns that into false. The loop
        // ends only through the labelled return, so a device that never enrolls costs about 63s:
        // 3s of delay plus the 60s window.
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

}
