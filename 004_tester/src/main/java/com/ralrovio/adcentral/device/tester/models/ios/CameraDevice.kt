package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

/**
 * A camera of this Mac; id is what StartCamera takes as cameraId.
 */
@Serializable
data class CameraDevice(
    val id: String,
    val name: String? = null,
)
