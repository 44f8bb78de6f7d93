/*
 * Decodes each JSON string from the source into an AndroidDevicePropertyInfoRaw with
 * AndroidDeviceTester.json, then forwards it to the wrapped collector without buffering.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.FlowCollector

class InvertDisplayMappedCollector(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Malformed JSON throws here, so nothing is emitted for that string and upstream
        // collection stops.
        val invertDisplay =
            AndroidDeviceTester.json.decodeFromString(deserializer = AndroidDevicePropertyInfoRaw.serializer(), string = value)
        downstream.emit(value = invertDisplay)
    }
}
