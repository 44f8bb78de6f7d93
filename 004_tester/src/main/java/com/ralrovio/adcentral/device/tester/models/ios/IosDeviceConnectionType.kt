/*
 * Serializable enum naming how an iOS device is connected: USB or network.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosDeviceConnectionType {
    USB,
    NETWORK
}
