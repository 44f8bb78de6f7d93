/*
 * Decodes each JSON string it receives into an Android internal diagnostics record with
 * AndroidDeviceTester.json and forwards it downstream; decoding exceptions propagate to the
 * collecting flow.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceInternalDiagnosticsInfo

import kotlinx.coroutines.flow.FlowCollector

internal class InternalDiagnosticsMapCollector(
    private val collector: FlowCollector<DeviceInternalDiagnosticsInfo.Android>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(AndroidDeviceTester.json.decodeFromString(value))
    }
}
