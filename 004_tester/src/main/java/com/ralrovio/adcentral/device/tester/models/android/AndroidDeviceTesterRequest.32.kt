package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so each request is encoded with a type discriminator naming its
 * concrete subclass for decoding.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * Restarts the device identified by [deviceUdid]; allowed to run for up to one minute.
     */
    @Serializable
    data class RestartDevice(override val parentProcessId: Long, val executablePath: String? = null, val deviceUdid: String) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
