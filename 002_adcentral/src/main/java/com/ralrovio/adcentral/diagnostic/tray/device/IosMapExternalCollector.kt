/*
 * Unwraps each IosDiagnosticsEvent.External value to its DeviceExternalDiagnosticsInfo.IOS data
 * before handing it downstream. IosMapExternalFlow installs one of these for every collection of
 * its source.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent

import kotlinx.coroutines.flow.FlowCollector

internal class IosMapExternalCollector<T>(
    private val downstream: FlowCollector<DeviceExternalDiagnosticsInfo.IOS>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: any value that is not External throws ClassCastException and ends the
        // collection.
        downstream.emit((value as IosDiagnosticsEvent.External).data)
    }
}
