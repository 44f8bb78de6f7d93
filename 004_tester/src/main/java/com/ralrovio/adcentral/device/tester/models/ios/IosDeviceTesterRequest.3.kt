package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class Cameras(
        override val parentProcessId: Long
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class CameraPermissionStatus(
        override val parentProcessId: Long
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }
}
