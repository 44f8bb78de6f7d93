package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    @Serializable
    data class EnableShowTouchPoint(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one-minute limit for this request, whatever device is targeted.
         */
        override fun timeout(): Duration = 1.minutes
    }


}
