package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Each subclass is serialized with a discriminator holding its qualified name, so renaming or
 * moving one changes the wire format.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class DisableWifiConnections(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ): IosDeviceTesterRequest() {
        /**
         * A fixed one-minute limit that does not depend on the device or the request.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableAssistiveTouch(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ): IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
