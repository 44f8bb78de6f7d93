package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sealed and serializable, so each subclass is encoded with a type discriminator naming its class.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {
    // Carries the parent process id, an optional executable path and the device UDID,
    // and reports a one-minute timeout.
    @Serializable
    data class UpdateAccountLocksInfo(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed at one minute, whatever device or path is given.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
