/*
 * Forwards an Android diagnostics snapshot downstream only when the manager's hasMeaningfulSignal
 * extension, called with the manager as receiver, returns true; other snapshots are dropped
 * without error.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import kotlinx.coroutines.flow.FlowCollector

internal class AndroidSignalFilterCollector<T> (
    private val downstream: FlowCollector<DeviceExternalDiagnosticsInfo.Android>,
    private val manager: DeviceManager
) : FlowCollector<DeviceExternalDiagnosticsInfo.Android> {
    override suspend fun emit(value: DeviceExternalDiagnosticsInfo.Android) {
        if (with(manager) { value.hasMeaningfulSignal() }) {
            downstream.emit(value)
        }
    }
}
