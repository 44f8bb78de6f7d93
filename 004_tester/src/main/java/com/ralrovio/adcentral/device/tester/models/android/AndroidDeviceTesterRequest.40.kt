package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so each subtype is encoded with a discriminator naming its class.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    // Carries the parent process id, an optional executable path and the device UDID,
    // and sets a one-minute timeout.
    @Serializable
    data class UpdateBatteryInfo(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * A function, not a property, so the timeout is never serialized.
         */
        override fun timeout() = 1.minutes
    }
}
