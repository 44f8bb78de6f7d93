package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long
    /**
     * A function, not a property, so the timeout stays out of the serialized payload.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class UninstallAgent(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UnpairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
