package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Sealed, so subtypes serialize polymorphically with a type discriminator.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {
    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    @Serializable
    data class DisableInvertDisplay(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one-minute limit, regardless of which device or executable is given.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
