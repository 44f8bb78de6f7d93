package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// This file shows part of the class IosDeviceTesterRequest: two of its request subclasses,
// EnableVisualAlerts and EnableVoiceOver. The other members of the class, among them the
// timeout() that the subclasses override, are declared in its other parts.
@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long

    @Serializable
    data class EnableVoiceOver(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * Fixed one-minute limit, the same for every device.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableVisualAlerts(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
