package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

// This file shows part 6 of 25 of the sealed class IosDeviceTesterRequest. This part holds the
// DisableInvertDisplay and DisableVibration request variants, each with its parent process id,
// device UDID and a one-minute timeout. The other parts declare the rest of the class.
//
// Members declared in other parts that this part uses:
//   abstract val parentProcessId: Long
@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class DisableInvertDisplay(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        /**
         * One minute, i.e. 60 seconds, for this request.
         */
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    @Serializable
    data class DisableVibration(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        /**
         * Same one-minute limit as DisableInvertDisplay.
         */
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

}
