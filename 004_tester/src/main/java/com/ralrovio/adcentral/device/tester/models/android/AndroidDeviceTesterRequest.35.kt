package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
sealed class AndroidDeviceTesterRequest {
    abstract val parentProcessId: Long
    abstract fun timeout(): Duration

    @Serializable
    data class ShutdownDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one-minute limit for shutdown, whatever device or executable path is given.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
