package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so each subclass is encoded with its class name as the type
 * discriminator; renaming or moving a subclass changes the wire form.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {
    abstract val parentProcessId: Long
    /**
     * Each subclass sets its own limit.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class GetEvent(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class HelperInstalled(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
