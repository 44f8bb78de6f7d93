package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    @Serializable
    data class BacklightUp(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one-minute limit, the same for every device and executable path.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
