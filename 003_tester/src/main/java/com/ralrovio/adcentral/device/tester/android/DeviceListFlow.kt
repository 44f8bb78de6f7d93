/*
 * Adapts a flow of JSON strings into a flow of connected-device lists, decoding each string with
 * the shared AndroidDeviceTester.json as it arrives and forwarding it in the same order.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class DeviceListFlow(private val source: Flow<String>) : Flow<List<AndroidConnectedDevice>> {

    override suspend fun collect(collector: FlowCollector<List<AndroidConnectedDevice>>) =
        source.collect(Collector(collector))

    private class Collector(private val downStream: FlowCollector<List<AndroidConnectedDevice>>) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            // Each string must hold a JSON array; an empty array yields an empty list, and text
            // that fails to decode throws out of collect, ending the collection.
            val devices = AndroidDeviceTester.json.decodeFromString(
                ListSerializer(AndroidConnectedDevice.serializer()), value
            )
            downStream.emit(devices)
        }
    }
}
