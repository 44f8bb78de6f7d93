package com.ralrovio.adcentral.device.tester.models.android

import com.ralrovio.adcentral.device.tester.models.AdvancedTest
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
sealed class AndroidDeviceTesterRequest {

    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    @Serializable
    data class AdvancedDiagnosticRequest(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val advancedTest: AdvancedTest,
    ) : AndroidDeviceTesterRequest() {

        /**
         * Fixed one-minute limit for every advanced test, whatever its kind.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
