package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/*
 * Requests sent to the iOS device tester. Each request carries the id of the
 * parent process and defines how long it may take to complete.
 */
@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long

    /**
     * Each request type sets its own limit.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class RequestCameraPermission(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest() {
        companion object

        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class RestartDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        companion object

        override fun timeout(): Duration = 1.minutes
    }
}
