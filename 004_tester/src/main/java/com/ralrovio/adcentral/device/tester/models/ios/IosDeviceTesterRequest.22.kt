package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Root of all iOS device tester requests.
@Serializable
sealed class IosDeviceTesterRequest {

    abstract val parentProcessId: Long

    // Time allowed for the request.
    abstract fun timeout(): Duration

    @Serializable
    data class UpdateAccountLocksInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * A fixed one-minute limit that does not depend on the device.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UpdateBatteryInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
