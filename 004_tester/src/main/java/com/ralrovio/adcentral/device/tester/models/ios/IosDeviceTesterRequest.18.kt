package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

// Requests for the iOS device tester. SetSpanishLanguage and ShutdownDevice each carry
// a parent process id and the UDID of the target device.
@Serializable
sealed class IosDeviceTesterRequest {
    /**
     * Every subtype must supply this, so it can be read from the base type without matching on the
     * subclass.
     */
    abstract val parentProcessId: Long

    @Serializable
    data class SetSpanishLanguage(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class ShutdownDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
