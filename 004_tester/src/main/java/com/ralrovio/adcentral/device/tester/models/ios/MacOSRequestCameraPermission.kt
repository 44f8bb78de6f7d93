/*
 * Reply holding one granted flag; decoding fails if its key is missing.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
data class MacOSRequestCameraPermission(val granted: Boolean)
