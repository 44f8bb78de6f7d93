/*
 * Wraps each incoming value, expected to be a DeviceExternalDiagnosticsInfo.Android, in an
 * AndroidDiagnosticsEvent.External and emits it downstream.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent

import kotlinx.coroutines.flow.FlowCollector

class MapExternalCollector<T>(
    private val downstream: FlowCollector<AndroidDiagnosticsEvent.External>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This cast filters nothing, so null or any other type throws here and ends the collection
        // with that exception.
        val it = value as DeviceExternalDiagnosticsInfo.Android
        val external = AndroidDiagnosticsEvent.External(it)
        downstream.emit(external)
    }
}
