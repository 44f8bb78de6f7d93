/*
 * Wraps an untyped flow so that collectors receive only its AndroidDiagnosticsEvent.Advanced
 * values.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow(
    private val source: Flow<Any?>,
) : Flow<AndroidDiagnosticsEvent.Advanced> {
    override suspend fun collect(
        collector: FlowCollector<AndroidDiagnosticsEvent.Advanced>,
    ) {
        // Each collect call wraps the caller's collector in a new filtering collector, so every
        // collection runs the source again.
        source.collect(FilterIsInstanceCollector<Any?>(collector))
    }
}
