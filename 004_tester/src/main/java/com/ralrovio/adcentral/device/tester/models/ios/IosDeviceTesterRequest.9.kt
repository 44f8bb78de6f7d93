package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Requests sent to the iOS device tester; each one carries the id of the process that issued it.
@Serializable
sealed class IosDeviceTesterRequest(){

    /**
     * Abstract, so each subclass declares it in its constructor and serializes it.
     */
    abstract val parentProcessId: Long
    /**
     * One-minute default; both subclasses override with the same value, so editing this alone
     * changes neither of them.
     */
    open fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)

    @Serializable
    data class EnableInvertDisplay(override val parentProcessId: Long,val deviceUdid: String): IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
    @Serializable
    data class EnableVibration(override val parentProcessId: Long,val deviceUdid: String): IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

}
