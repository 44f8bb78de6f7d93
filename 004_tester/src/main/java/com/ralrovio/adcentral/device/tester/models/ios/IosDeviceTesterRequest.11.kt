package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable

// Requests sent to the iOS device tester. Each request names its parent process and the time
// it may take before it is considered failed.
@Serializable
sealed class IosDeviceTesterRequest {

    /**
     * Each subclass overrides this in its constructor, so it is serialized with every request.
     */
    abstract val parentProcessId: Long
    /**
     * A function rather than a property, so the limit is never serialized and travels with the
     * request type, not the message; changing it alters no wire format.
     */
    abstract fun timeout(): Duration

    // --------------------------------------------------------------------------------------------
    // Enable Wifi Connections
    // --------------------------------------------------------------------------------------------
    @Serializable
    data class EnableWifiConnections(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {

        override fun timeout() = 1.minutes
    }

    // --------------------------------------------------------------------------------------------
    // Enter Recovery
    // --------------------------------------------------------------------------------------------
    @Serializable
    data class EnterRecovery(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {

        override fun timeout() = 1.minutes
    }
}
