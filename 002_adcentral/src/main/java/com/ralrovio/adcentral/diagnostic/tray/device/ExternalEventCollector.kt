/*
 * Passes only External diagnostics events on to the downstream collector; every other
 * AndroidDiagnosticsEvent is dropped, and emit suspends until the downstream emit returns.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ExternalEventCollector<T>(
    private val downstream: FlowCollector<AndroidDiagnosticsEvent>
) : FlowCollector<AndroidDiagnosticsEvent> {
    override suspend fun emit(value: AndroidDiagnosticsEvent) {
        if (value is AndroidDiagnosticsEvent.External) {
            downstream.emit(value)
        }
    }
}
