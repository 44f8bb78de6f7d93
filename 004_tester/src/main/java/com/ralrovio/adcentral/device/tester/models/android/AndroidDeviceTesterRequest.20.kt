package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sealed and serializable, so kotlinx.serialization tags each encoded subclass with a type
 * discriminator, letting decoding restore the right request type.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {
    // Request to enable the device speaker; times out after one minute.
    @Serializable
    data class EnableSpeaker(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val resourcesPath: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
