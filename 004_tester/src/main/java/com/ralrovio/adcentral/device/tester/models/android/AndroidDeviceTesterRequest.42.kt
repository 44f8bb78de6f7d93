package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    @Serializable
    data class WirelessChargeStatus(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Every wireless charge status request gets the same fixed one-minute limit.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    companion object {}
}
