package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class AndroidDeviceTesterRequest {

    // Erases a partition of a device in fastboot mode; the user data partition unless another is given.
    @Serializable
    data class EraseByFastboot(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val partition: AndroidFastbootPartition = AndroidFastbootPartition.USERDATA,
    ) : AndroidDeviceTesterRequest() {
        /**
         * The limit is a fixed minute, the same whichever partition is erased.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
