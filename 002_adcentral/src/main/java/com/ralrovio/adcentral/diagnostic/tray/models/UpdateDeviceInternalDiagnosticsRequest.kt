/*
 * Kotlinx-serializable payload that pairs a station id and a test id with internal diagnostics
 * data, and unlike the external request it has no generation field.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceInternalDiagnosticsInfo
import kotlinx.serialization.Serializable

/**
 * All three properties are non-null and have no default values.
 */
@Serializable
data class UpdateDeviceInternalDiagnosticsRequest(
        val stationId: Int,
        val testId: Int,
        val data: DeviceInternalDiagnosticsInfo
)
