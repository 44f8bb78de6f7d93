package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    /**
     * Activates the device.
     */
    @Serializable
    data class ActivateDevice(override val parentProcessId: Long, val executablePath: String? = null, val deviceUdid: String) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration {
            // Always one minute, whatever the device or executable path.
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

}
