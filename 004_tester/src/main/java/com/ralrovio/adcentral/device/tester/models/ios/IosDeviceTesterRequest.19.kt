package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    // Skips the device setup assistant, with the Wi-Fi settings to apply along the way.
    @Serializable
    data class SkipSetup(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val skipWifi: Boolean,
        val wifiSsid: String,
        val wifiPassword: String,
        val removeWifi: Boolean,
    ) : IosDeviceTesterRequest() {
        /**
         * Fixed at one minute, whatever Wi-Fi options are set.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
