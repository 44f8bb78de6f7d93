package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sealed and serializable, so kotlinx.serialization encodes each subclass with a class
 * discriminator identifying which request it is.
 */
@Serializable
sealed class IosDeviceTesterRequest {
    companion object;

    @Serializable
    data class WatchDevices(override val parentProcessId: Long) : IosDeviceTesterRequest() {
        companion object

        /**
         * Watching devices runs far longer than a single status query, hence thirty minutes versus
         * one.
         */
        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class WirelessChargeStatus(override val parentProcessId: Long, val deviceUdid: String) : IosDeviceTesterRequest() {
        companion object

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
