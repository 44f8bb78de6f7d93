package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sealed and serializable, so each request is encoded with a type discriminator and decodes back
 * to the matching subclass.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * An omitted executablePath decodes as null.
     */
    @Serializable
    data class Initialize(
        override val parentProcessId: Long,
        val executablePath: String? = null,
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class InstallAgent(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val agentPath: String,
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
