package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {

    abstract val parentProcessId: Long

    /**
     * Each request sets its own time limit; both shown allow one minute.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class DisableVisualAlerts(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    @Serializable
    data class DisableVoiceOver(override val parentProcessId: Long, val deviceUdid: String) :
        IosDeviceTesterRequest() {
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

}
