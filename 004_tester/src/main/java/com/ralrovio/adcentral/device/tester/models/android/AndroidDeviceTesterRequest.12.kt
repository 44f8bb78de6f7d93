package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {
    @Serializable
    data class DisableShowTouchPoint(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed at one minute for every device; no request field changes it.
         */
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }
}
