/*
 * Non-serializable bundle pairing station and test ids and diagnostics data with two separate Long
 * generation counters.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo

data class ExternalDiagnosticsPersistPayload(
    val stationId: Int,
    val testId: Int,
    val data: DeviceExternalDiagnosticsInfo,
    val generation: Long,
    val externalDiagnosticsGeneration: Long
)
