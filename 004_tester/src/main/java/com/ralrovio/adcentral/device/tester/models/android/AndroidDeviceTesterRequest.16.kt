package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
sealed class AndroidDeviceTesterRequest {

    // Turns on inverted display colours on the device; times out after one minute.
    @Serializable
    data class EnableInvertDisplay(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
