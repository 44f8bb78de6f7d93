/*
 * Serializable request that pairs a station id and a test id with battery status data.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import kotlinx.serialization.Serializable

/**
 * Without SerialName, kotlinx.serialization uses the fully qualified class name as this type's
 * serial name.
 */
@Serializable
data class UpdateBatteryInfoRequest(
    val stationId: Int,
    val testId: Int,
    val data: DeviceBatteryStatusInfo,
)
