/*
 * Parses each string into a MacOSCameraPermissionStatus using the shared IosDeviceTester.json
 * settings and emits the result to the wrapped collector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.MacOSCameraPermissionStatus

import kotlinx.coroutines.flow.FlowCollector

class CameraPermissionStatusMapFlowCollector(private val downstream: FlowCollector<MacOSCameraPermissionStatus>) : FlowCollector<String>{
    override suspend fun emit(value: String) {
        // Because downstream.emit suspends this call, a slow collector also holds back the source.
        downstream.emit(IosDeviceTester.json.decodeFromString(MacOSCameraPermissionStatus.serializer(), value))
    }
}
