/*
 * Carries a USB device's identifying details as one serializable value.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so any detail may be absent.
 */
@Serializable
data class UsbInfo(
    val serialNumber : String?,
    val portNumber : Int?,
    val deviceName : String?,
    val manufacturer : String?,
    val hub : Boolean?
)
