/*
 * Narrows a stream of iOS diagnostics snapshots to those that have a meaningful signal, as judged
 * by the manager. Each collect wraps the downstream collector in a new IosSignalFilterCollector,
 * and its cast holds because this source emits only the IOS type.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IosSignalFilterFlow(
    private val source: Flow<DeviceExternalDiagnosticsInfo.IOS>,
    private val manager: DeviceManager
) : Flow<DeviceExternalDiagnosticsInfo.IOS> {
    override suspend fun collect(collector: FlowCollector<DeviceExternalDiagnosticsInfo.IOS>) {
        source.collect(IosSignalFilterCollector(
            collector = collector,
            manager = manager
        ))
    }
}
