package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

/**
 * The macOS camera authorization status code, as the tester reports it.
 */
@Serializable
data class MacOSCameraPermissionStatus(val status: Int)
