/*
 * Invoking the reporter with a status pushes one ExternalDiagnosticsReadiness, built from the
 * fixed uuid, test id and generation, through the manager's pusher repository.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsReadiness

internal class IosReadinessReporter(
    private val manager: DeviceManager,
    private val uuid: String,
    private val testId: Int,
    private val externalDiagnosticsGeneration: Long
) {
    suspend operator fun invoke(status: String) {
        manager.pusherRepository.sendExternalDiagnosticsReadiness(
            ExternalDiagnosticsReadiness(uuid, testId, externalDiagnosticsGeneration, status)
        )
    }
}
