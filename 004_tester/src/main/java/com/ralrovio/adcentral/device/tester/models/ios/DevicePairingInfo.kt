package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

/**
 * Pairing state between this computer and the device. Every field defaults to null, so absent
 * keys decode as null.
 */
@Serializable
data class DevicePairingInfo(
    val isPaired: Boolean? = null,
    val passwordRequired: Boolean? = null,
    val deviceLocked: Boolean? = null,
    val trustComputerRequired: Boolean? = null,
    val unpairRequired: Boolean? = null,
)
