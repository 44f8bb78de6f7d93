package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * Each request kind sets its own time limit, so callers need not know the subtype.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class MakeCall(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val phoneNumber: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * A call attempt gets one minute.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
