package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Sealed so kotlinx.serialization tags each encoded request with its subtype's serial name.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class DeviceTypeInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * Each request sets its own time limit; here one minute.
         */
        override fun timeout(): Duration {
            return 1.minutes
        }
    }

    @Serializable
    data class DisableAssistiveTouch(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration {
            return 1.minutes
        }
    }

}
