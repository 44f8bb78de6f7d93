/*
 * Forwards to the wrapped collector only the values that are IosDiagnosticsEvent.External and
 * quietly drops every other value.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent
import kotlinx.coroutines.flow.FlowCollector

internal class IosExternalEventCollector<T>(
    private val collector: FlowCollector<IosDiagnosticsEvent.External>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is IosDiagnosticsEvent.External) {
            collector.emit(value)
        }
    }
}
