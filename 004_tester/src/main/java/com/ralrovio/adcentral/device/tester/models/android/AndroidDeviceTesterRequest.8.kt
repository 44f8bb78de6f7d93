package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Requests handled by the Android device tester.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * Disables Bluetooth on the target device.
     *
     * @property executablePath Optional path to the executable used for the command.
     * @property deviceUdid The unique identifier of the target device.
     */
    @Serializable
    data class DisableBluetooth(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {

        /**
         * Allows up to one minute.
         */
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
    }
}
