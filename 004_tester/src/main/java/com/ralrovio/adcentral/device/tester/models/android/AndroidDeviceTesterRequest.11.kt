package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * executablePath defaults to null, so decoded input may omit it.
     */
    @Serializable
    data class DisableNotificationLED(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        
        /**
         * One-minute limit, the same for every device.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
