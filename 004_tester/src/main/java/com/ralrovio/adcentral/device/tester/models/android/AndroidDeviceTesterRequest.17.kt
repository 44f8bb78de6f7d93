package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {
    /**
     * Represents a request to enable NFC on an Android device.
     *
     * @property parentProcessId Parent process ID for managing the request.
     * @property executablePath The path to the executable, or null if none is given.
     * @property deviceUdid The UDID of the device on which NFC is enabled.
     */
    @Serializable
    data class EnableNfc(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one-minute limit for this request, whatever device or executable path is given.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
