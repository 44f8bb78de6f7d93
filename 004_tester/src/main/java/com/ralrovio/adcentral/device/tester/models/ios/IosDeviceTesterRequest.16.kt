package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

// This file shows part of the IosDeviceTesterRequest class: its RunTest and RunTestSkeleton subtypes,
// which carry a parent process ID and a device UDID and time out after one minute.
// Members used here, declared in other parts:
//   abstract val parentProcessId: Long
//   abstract fun timeout(): Duration
@Serializable
sealed class IosDeviceTesterRequest {

    /**
     * Input without testsRunAsync still decodes, as false; the default is left out when encoding
     * unless the Json config encodes defaults.
     */
    @Serializable
    data class RunTest(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val testsRunAsync: Boolean = false,
    ) : IosDeviceTesterRequest() {
        /**
         * One minute whether or not testsRunAsync is set.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class RunTestSkeleton(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
