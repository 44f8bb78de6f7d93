package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization can encode and decode every request subtype polymorphically.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    @Serializable
    data class LaunchMobileApp(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Launching an app always gets a fixed one-minute limit, whatever the device or
         * executable.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class ListDevices(
        override val parentProcessId: Long,
        val executablePath: String? = null
    ) : AndroidDeviceTesterRequest()
}
