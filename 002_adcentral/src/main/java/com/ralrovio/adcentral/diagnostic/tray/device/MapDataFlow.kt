/*
 * Exposes a flow of DeviceExternalDiagnosticsInfo.Android payloads, producing one for each
 * AndroidDiagnosticsEvent.External event in the source flow.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapDataFlow(
    private val source: Flow<AndroidDiagnosticsEvent.External>,
) : Flow<DeviceExternalDiagnosticsInfo.Android> {
    override suspend fun collect(
        collector: FlowCollector<DeviceExternalDiagnosticsInfo.Android>,
    ) {
        // Nothing runs until collect is called, and each call collects the source again through a
        // new MapDataCollector.
        source.collect(MapDataCollector<Any?>(collector))
    }
}
