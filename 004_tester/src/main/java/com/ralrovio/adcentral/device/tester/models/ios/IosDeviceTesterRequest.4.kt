package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {
    /**
     * Requests deactivation of an iOS device.
     */
    @Serializable
    data class DeactivateDevice(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        /**
         * A function, not a property, so the one-minute limit is never serialized.
         */
        override fun timeout(): Duration = 1.minutes
    }


    /**
     * Asks whether an iOS device is locked.
     */
    @Serializable
    data class DeviceLockedStatus(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }
}
