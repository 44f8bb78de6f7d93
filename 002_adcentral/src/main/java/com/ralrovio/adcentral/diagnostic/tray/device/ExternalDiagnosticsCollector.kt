/*
 * Collects persist payloads from a flow and writes each through the manager's device service only
 * if its generation still matches the manager's current generation for that test.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsPersistPayload

import kotlinx.coroutines.flow.FlowCollector

/** Persists external diagnostics only when their generation is still current. */
internal class ExternalDiagnosticsCollector(
    private val manager: DeviceManager,
) : FlowCollector<ExternalDiagnosticsPersistPayload> {
    override suspend fun emit(payload: ExternalDiagnosticsPersistPayload) {
        val currentGeneration = manager.externalDiagnosticsGeneration(payload.testId)
        // Any mismatch, such as payload generation 3 against current 4, drops the payload without
        // writing it.
        if (payload.generation != currentGeneration) {
            println("Skipped stale external diagnostics for test ${payload.testId}")
            return
        }
        // Write errors are printed, not rethrown, so the collecting flow keeps receiving later
        // payloads.
        runCatching {
            manager.deviceService.updateExternalDiagnostics(
                payload.stationId,
                payload.testId,
                payload.data,
                payload.externalDiagnosticsGeneration,
            )
        }.onFailure { error ->
            println("Failed to persist external diagnostics for test ${payload.testId}: ${error.message}")
        }
    }
}
