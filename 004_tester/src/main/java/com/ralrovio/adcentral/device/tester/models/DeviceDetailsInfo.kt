/*
 * Holds optional device details as a kotlinx-serializable record; every field defaults to null, so
 * missing keys decode as null.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDetailsInfo(
    val udid: String? = null,
    val model: String? = null,
    val capacity: Int? = null,
    val imeiOrSerial: String? = null,
    val batteryLevel: Int? = null,
    val isAppInstalled: Boolean? = null
)
