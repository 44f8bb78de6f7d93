/*
 * Kotlinx-serializable payload that pairs a station id and a test id with that test's external
 * diagnostics data.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import kotlinx.serialization.Serializable

/**
 * The generation value is nullable, so a request can carry the diagnostics data without a
 * generation number.
 */
@Serializable
data class UpdateDeviceExternalDiagnosticsRequest(
        val stationId: Int,
        val testId: Int,
        val data: DeviceExternalDiagnosticsInfo,
        val externalDiagnosticsGeneration: Long?
)
