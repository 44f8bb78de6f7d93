/*
 * Decodes each JSON array string into a List of IosConnectedDevice and emits that list downstream
 * as a single value.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class DeviceListMapFlowCollector(private val downstream: FlowCollector<List<IosConnectedDevice>>) : FlowCollector<String>{
    override suspend fun emit(value: String) {
        // ListSerializer expects a JSON array, so "[]" yields an empty list that is still emitted,
        // while a lone object fails to decode and throws.
        downstream.emit(IosDeviceTester.json.decodeFromString(ListSerializer(IosConnectedDevice.serializer()), value))
    }
}
