package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Requests sent to the Android device tester. The EnableNotificationLED request carries the
 * parent process id, an optional executable path and the device UDID, and reports a
 * one-minute timeout.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    @Serializable
    data class EnableNotificationLED(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed at one minute, independent of the device or executable path.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
