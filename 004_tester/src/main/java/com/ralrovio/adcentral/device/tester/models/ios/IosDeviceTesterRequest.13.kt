package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so kotlinx.serialization writes a type discriminator naming each
 * subtype when encoding through this base type.
 */
@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long

    @Serializable
    data class ListDevices(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest()

    @Serializable
    data class PairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
