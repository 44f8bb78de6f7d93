/*
 * Wraps the device uuid, test id, external diagnostics generation and status string in an
 * ExternalDiagnosticsReadiness event and sends it through pusherRepository.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsReadiness

internal suspend fun DeviceManager.sendExternalReadiness(
    uuid: String,
    testId: Int,
    externalDiagnosticsGeneration: Long,
    status: String
) {
    pusherRepository.sendExternalDiagnosticsReadiness(
        ExternalDiagnosticsReadiness(
            uuid = uuid,
            testId = testId,
            externalDiagnosticsGeneration = externalDiagnosticsGeneration,
            status = status
        )
    )
}
