/*
 * Serializable set of connection states for an Android device, including UNKNOWN.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable
enum class AndroidDeviceConnectionType {
    DEVICE,
    UNAUTHORIZED,
    RECOVERY,
    FASTBOOT,
    UNKNOWN
}
