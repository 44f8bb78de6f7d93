/*
 * Turns an untyped flow into AndroidDiagnosticsEvent.External events by collecting it through
 * MapExternalCollector.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapExternalFlow(private val source: Flow<Any?>,) : Flow<AndroidDiagnosticsEvent.External> {
    override suspend fun collect(
        collector: FlowCollector<AndroidDiagnosticsEvent.External>,
    ) {
        // Every source value must be a DeviceExternalDiagnosticsInfo.Android, because the
        // collector casts each value instead of filtering.
        source.collect(MapExternalCollector<Any?>(collector))
    }
}
