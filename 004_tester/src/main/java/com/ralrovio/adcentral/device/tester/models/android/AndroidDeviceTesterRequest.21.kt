package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/*
 * Sealed base of the device tester requests.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * executablePath may be omitted from input; it then defaults to null.
     */
    @Serializable
    data class EnterBootloaderDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one-minute limit, whatever the device or executable path.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
