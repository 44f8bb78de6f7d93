/*
 * Cold flow over a source that passes on only Advanced iOS diagnostics events by collecting the
 * source through IosFilterIsInstanceCollector. It holds no state of its own, so separate
 * collectors never interfere.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IosFilterIsInstanceFlow<T>(
    private val source: Flow<T>,
) : Flow<IosDiagnosticsEvent.Advanced> {
    /**
     * Each collect starts a fresh collection of source through a new filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<IosDiagnosticsEvent.Advanced>) {
        source.collect(IosFilterIsInstanceCollector(collector))
    }
}
