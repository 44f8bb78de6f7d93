package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

// Sealed base of the Android device tester requests. EnableBluetooth carries the parent
// process id, an optional executable path and the device UDID, and uses a one-minute timeout.
@Serializable
sealed class AndroidDeviceTesterRequest {

    abstract val parentProcessId: Long

    /**
     * With kotlinx.serialization, input may omit executablePath because it defaults to null, but
     * deviceUdid has no default and is required.
     */
    @Serializable
    data class EnableBluetooth(override val parentProcessId: Long, val executablePath: String? = null, val deviceUdid: String) :
        AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
