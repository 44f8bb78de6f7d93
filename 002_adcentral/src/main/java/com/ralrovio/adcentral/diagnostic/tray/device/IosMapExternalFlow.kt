/*
 * Cold flow that maps every source element to its iOS external diagnostics data through
 * IosMapExternalCollector. It buffers nothing and runs in the collector's coroutine, so ordering
 * and pacing follow the source.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IosMapExternalFlow<T>(
    private val source: Flow<T>,
) : Flow<DeviceExternalDiagnosticsInfo.IOS> {
    /**
     * Each collect re-collects source, which must emit only External events or collection fails.
     */
    override suspend fun collect(collector: FlowCollector<DeviceExternalDiagnosticsInfo.IOS>) {
        source.collect(IosMapExternalCollector(collector))
    }
}
