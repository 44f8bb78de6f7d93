package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

// Sealed base class of the device tester requests. InstallHelper carries the
// helper's parent process id, optional executable path, device UDID and helper path.
@Serializable
sealed class AndroidDeviceTesterRequest {
    
    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    @Serializable
    data class InstallHelper(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val helperPath: String,
    ) : AndroidDeviceTesterRequest() {

        /**
         * Every InstallHelper request gets the same one-minute limit, whatever the device or
         * helper.
         */
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
    }
}
