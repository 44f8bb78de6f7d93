package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * executablePath defaults to null, so incoming requests may omit it.
     */
    @Serializable
    data class PushAgent(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val agentPath: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * A fixed one-minute limit, whatever the agent file or device.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
