/*
 * Presents a Flow of IosDiagnosticsEvent as a Flow of only its External events. Each collect wraps
 * the caller's collector in a fresh IosExternalEventCollector, so filtering happens as the source
 * emits.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IosExternalEventFlow(
    private val source: Flow<IosDiagnosticsEvent>
) : Flow<IosDiagnosticsEvent.External> {
    override suspend fun collect(collector: FlowCollector<IosDiagnosticsEvent.External>) {
        source.collect(IosExternalEventCollector(collector = collector))
    }
}
