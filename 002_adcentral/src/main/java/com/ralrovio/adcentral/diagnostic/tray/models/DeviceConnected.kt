/*
 * Models a device-connected push message carrying the device's identity, battery level, port and
 * whether the app is installed.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name tags this type under polymorphic encoding; instanceId and sentAt default to
 * null, so decoded input may omit them.
 */
@Serializable
@SerialName("DeviceConnected")
data class DeviceConnected(
    val uuid: String,
    val appInstalled: Boolean,
    val batteryPercent: Int?,
    val deviceName: String?,
    val port: Int?,
    val imei: String?,
    val platform: DevicePlatform,
    val infoStatus: DeviceInfoStatus,
    override val instanceId: String? = null,
    override val sentAt: Long? = null
) : StationPushMessage
