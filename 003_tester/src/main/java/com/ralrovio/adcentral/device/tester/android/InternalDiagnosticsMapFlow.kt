/*
 * Turns a flow of JSON strings into a flow of Android internal diagnostics records by collecting
 * the source through InternalDiagnosticsMapCollector, which decodes each item as it arrives, once
 * per collect call.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceInternalDiagnosticsInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InternalDiagnosticsMapFlow(
    private val flow: Flow<String>
) : Flow<DeviceInternalDiagnosticsInfo.Android> {
    override suspend fun collect(collector: FlowCollector<DeviceInternalDiagnosticsInfo.Android>) {
        flow.collect(InternalDiagnosticsMapCollector(collector))
    }
}
