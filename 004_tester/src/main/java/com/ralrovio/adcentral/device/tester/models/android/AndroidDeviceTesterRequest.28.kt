package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

@Serializable
sealed class AndroidDeviceTesterRequest {

    @Serializable
    data class ListFastbootDevices(
        override val parentProcessId: Long,
        val executablePath: String? = null,
    ) : AndroidDeviceTesterRequest()

    @Serializable
    data class LogCat(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * LogCat gets a fixed 30-minute timeout; ListFastbootDevices keeps the inherited one.
         */
        override fun timeout(): Duration = 30.minutes
    }
}
