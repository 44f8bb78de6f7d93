package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization tags each subtype with a type discriminator.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {
    @Serializable
    data class DisableWifi(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one-minute limit for every request of this kind.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
