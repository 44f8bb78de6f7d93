/*
 * Serializable request tying advanced-diagnostics data to a station and test, plus the testType
 * that the account-locks request lacks.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import kotlinx.serialization.Serializable

@Serializable
data class UpdateDeviceAdvancedDiagnosticsRequest (
    val stationId: Int,
    val testId: Int,
    val data: DeviceAdvancedDiagnosticsInfo,
    val testType: DeviceTestTypes
)
