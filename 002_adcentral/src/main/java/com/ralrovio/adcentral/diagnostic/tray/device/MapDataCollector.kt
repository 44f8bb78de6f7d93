/*
 * Unwraps each AndroidDiagnosticsEvent.External into its DeviceExternalDiagnosticsInfo.Android
 * payload and emits that payload downstream.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent

import kotlinx.coroutines.flow.FlowCollector

class MapDataCollector<T>(
    private val downstream: FlowCollector<DeviceExternalDiagnosticsInfo.Android>,
) : FlowCollector<AndroidDiagnosticsEvent.External> {
    override suspend fun emit(value: AndroidDiagnosticsEvent.External) {
        val it = value
        val data: DeviceExternalDiagnosticsInfo.Android = it.data
        // This call suspends until the downstream collector returns, so its backpressure and
        // exceptions pass straight back to the source's emit.
        downstream.emit(data)
    }
}
