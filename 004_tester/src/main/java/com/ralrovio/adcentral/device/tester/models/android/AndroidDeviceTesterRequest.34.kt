package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    @Serializable
    data class RunTest(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val testsRunAsync: Boolean = false,
        val additionalInfo: Boolean = true,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Fixed one minute, whatever the flags or device.
         */
        override fun timeout(): Duration = 1.minutes
    }
}
