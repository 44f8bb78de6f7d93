package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, requests are encoded with a type discriminator naming the
 * concrete subclass.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * Request to update internal diagnostics info.
     * @property executablePath Path to the executable, optional
     * @property deviceUdid UDID of the device
     */
    @Serializable
    data class UpdateInternalDiagnosticsInfo(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * The timeout is fixed at one minute for this request.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
