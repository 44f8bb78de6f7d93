/*
 * Wraps a source flow of Android diagnostics so that each collect subscribes to the source through
 * a fresh AndroidSignalFilterCollector, meaning the caller's collector only receives snapshots
 * with meaningful signal.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AndroidSignalFilterFlow (
    private val source: Flow<DeviceExternalDiagnosticsInfo.Android>,
    private val manager: DeviceManager
) : Flow<DeviceExternalDiagnosticsInfo.Android> {
    override suspend fun collect(collector: FlowCollector<DeviceExternalDiagnosticsInfo.Android>) {
        source.collect(AndroidSignalFilterCollector<Nothing>(
            downstream = collector,
            manager = manager
        ))
    }
}
