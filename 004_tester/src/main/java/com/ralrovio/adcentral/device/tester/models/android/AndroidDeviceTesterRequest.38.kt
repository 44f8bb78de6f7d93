package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so kotlinx.serialization records which subclass was sent and decodes
 * the same request type.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    @Serializable
    data class UninstallAgent(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Uninstall requests get a fixed one-minute limit.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UninstallHelper(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
