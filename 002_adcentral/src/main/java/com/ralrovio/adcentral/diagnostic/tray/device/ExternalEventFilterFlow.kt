/*
 * Presents the source as a flow that, on each collect, routes emissions through
 * ExternalEventCollector, so the caller sees only External events.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExternalEventFilterFlow (
    private val source: Flow<AndroidDiagnosticsEvent>
) : Flow<AndroidDiagnosticsEvent> {
    override suspend fun collect(collector: FlowCollector<AndroidDiagnosticsEvent>) {
        source.collect(ExternalEventCollector<Nothing>(downstream = collector))
    }
}
