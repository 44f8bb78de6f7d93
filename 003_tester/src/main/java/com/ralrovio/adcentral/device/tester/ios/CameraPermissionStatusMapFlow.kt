/*
 * Exposes a flow of JSON strings as a flow of MacOSCameraPermissionStatus values, decoded only
 * while it is collected.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.MacOSCameraPermissionStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraPermissionStatusMapFlow(private val source: Flow<String>) : Flow<MacOSCameraPermissionStatus> {
    override suspend fun collect(collector: FlowCollector<MacOSCameraPermissionStatus>) {
        // The source is collected here, once per call, with the downstream collector wrapped for
        // decoding.
        source.collect(CameraPermissionStatusMapFlowCollector(collector))
    }
}
