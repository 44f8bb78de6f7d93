/*
 * Carries one device's test label values, all as plain strings, in a data class that
 * kotlinx.serialization can encode and decode.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTestLabelValues(
    val deviceId: String,
    val modelBrand: String,
    val capacity: String,
    val color: String,
    val battery: String,
    val imeiOrSerialNumber: String,
    val wipe: String,
    val issues: String
)
