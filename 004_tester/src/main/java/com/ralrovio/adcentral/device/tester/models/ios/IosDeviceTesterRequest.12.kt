package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so the set of requests is closed and each subclass is encoded with its
 * type name.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class EraseDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * Each request sets its own time limit. Erasing and installing both allow one minute.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class InstallAgent(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val agentPath: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
