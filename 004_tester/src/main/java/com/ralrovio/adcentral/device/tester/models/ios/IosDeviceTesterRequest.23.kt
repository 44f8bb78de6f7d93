package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization tags each encoded subclass with a type discriminator naming it.
 */
@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long

    /**
     * Declared as a function rather than a property, so the timeout never appears in the
     * serialized form.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class UpdateDeviceSetupStatusInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UpdateDeviceStatusInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
