package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

// This file shows part 24 of 25 of the sealed class IosDeviceTesterRequest, the request types that
// report internal diagnostics and validate a pairing. The rest of the class is declared elsewhere.
// Members used here, declared elsewhere:
//   abstract val parentProcessId: Long
//   abstract fun timeout(): Duration
@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class UpdateInternalDiagnosticsInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {

        /**
         * Fixed one-minute limit, whatever device is targeted.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)

    }
    @Serializable
    data class ValidatePairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ): IosDeviceTesterRequest() {

        /**
         * Same fixed one-minute limit as the diagnostics request.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)

    }

}
