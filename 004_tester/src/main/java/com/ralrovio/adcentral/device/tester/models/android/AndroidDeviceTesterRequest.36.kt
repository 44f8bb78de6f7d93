package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Subclasses are tagged by their qualified class name, so renaming or moving one breaks
 * already-encoded requests.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    @Serializable
    data class StartHelper(
        override val parentProcessId: Long,

        val executablePath: String? = null,
        val deviceUdid: String,
        val deviceOwnerFirst: Boolean
    ) : AndroidDeviceTesterRequest() {
        /**
         * Every StartHelper request gets the same one-minute limit.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
