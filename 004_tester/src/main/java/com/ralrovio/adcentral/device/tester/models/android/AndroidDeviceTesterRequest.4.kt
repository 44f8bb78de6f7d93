package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    abstract val parentProcessId: Long

    @Serializable
    data class Back(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Both requests use the same one-minute limit.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class BacklightDown(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
