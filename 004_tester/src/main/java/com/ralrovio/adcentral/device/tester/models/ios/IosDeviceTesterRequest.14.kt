package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {

    abstract val parentProcessId: Long
    /**
     * Each request kind sets its own limit: 10 seconds for PairingInfo, one minute for
     * RemoveProfile.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class PairingInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 10.toDuration(DurationUnit.SECONDS)
    }

    @Serializable
    data class RemoveProfile(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
    }

}
