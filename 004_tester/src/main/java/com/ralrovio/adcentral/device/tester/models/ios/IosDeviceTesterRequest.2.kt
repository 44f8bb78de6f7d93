package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable

/**
 * Subclasses serialize with their class name as the type discriminator, so renaming or moving one
 * changes the wire format.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class AgentInstalled(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class AgentVersion(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }
}
