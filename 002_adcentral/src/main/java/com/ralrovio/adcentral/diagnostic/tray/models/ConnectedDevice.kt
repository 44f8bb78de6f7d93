/*
 * Serializable record of a connected device; only uuid and appInstalled are non-null.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class ConnectedDevice(
    val uuid: String,
    val appInstalled: Boolean,
    val batteryPercent: Int?,
    val deviceName: String?,
    val port: Int?,
    val imei: String?,
    val platform: DevicePlatform?,
)
