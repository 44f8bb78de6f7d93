/*
 * Restarts only for the active test id, and only when either generation is null or the requested
 * one is newer.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

internal fun shouldRestartExternalDiagnostics(
    activeTestId: Int?,
    requestedTestId: Int,
    activeGeneration: Long?,
    requestedGeneration: Long?,
): Boolean = activeTestId == requestedTestId && (requestedGeneration == null || activeGeneration == null || requestedGeneration > activeGeneration)
