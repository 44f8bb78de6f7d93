/*
 * Serializable status entry; the defaults let any field be left out when decoding.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTestStatus(
    val id: Int = 0,
    val name: String = "",
    val color: Int = 0
)
