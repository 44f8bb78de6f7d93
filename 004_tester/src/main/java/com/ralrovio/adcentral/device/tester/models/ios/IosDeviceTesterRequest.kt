package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long
    open fun timeout(): Duration = 15.toDuration(DurationUnit.SECONDS)

    @Serializable
    data class ActivateDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        // Activation gets one minute instead of the 15-second default.
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
