/*
 * Serializable pairing of an activation status with a free-text message.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
data class IosDeviceActivationResult(
    val result: IosDeviceActivationStatus,
    val message:String
)
