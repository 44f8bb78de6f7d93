/*
 * Decodes each incoming string as a JSON array of CameraDevice and forwards the whole list as a
 * single downstream emission, so one string yields one list.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.CameraDevice
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class FindCamerasMapCollector
constructor(
    private val downstream: FlowCollector<List<CameraDevice>>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An empty JSON array still emits an empty list, and malformed input throws before
        // emitting.
        val transformed =
            IosDeviceTester.json.decodeFromString(
                ListSerializer(CameraDevice.serializer()),
                value,
            )
        downstream.emit(transformed)
    }
}
