package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable

/**
 * Requests sent to the Android device tester. The DisableSpeaker request is a data class with
 * its executable path and device UDID, and it times out after one minute.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * executablePath may be left out of serialized input and then decodes as null; deviceUdid must
     * always be present.
     */
    @Serializable
    data class DisableSpeaker(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Every DisableSpeaker request gets the same one-minute limit, whatever the device.
         */
        override fun timeout(): Duration = 1.minutes
    }
}
