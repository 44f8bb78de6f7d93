package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable

/**
 * Subclasses serialize with their class name as the type tag, so renaming or moving one changes
 * the encoded form.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    @Serializable
    data class DevicePath(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest()

    @Serializable
    data class DeactivateDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Deactivation waits at most one minute; DevicePath does not override this.
         */
        override fun timeout(): Duration = 1.minutes
    }
}
