package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {
    abstract val parentProcessId: Long
    @Serializable
    data class RestartFastbootDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one-minute limit, whatever the device or executable path.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    abstract fun timeout(): Duration
}
