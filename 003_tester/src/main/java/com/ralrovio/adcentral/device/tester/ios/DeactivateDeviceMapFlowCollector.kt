/*
 * Decodes one JSON string per emit into IosDevicePropertyInfoRaw and hands it straight downstream,
 * without filtering.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw

import kotlinx.coroutines.flow.FlowCollector

class DeactivateDeviceMapFlowCollector(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>) : FlowCollector<String>{
    override suspend fun emit(value: String) {
        // An exception from decodeFromString on malformed or mismatched JSON is not caught here,
        // so it ends the flow for the caller.
        downstream.emit(IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value))
    }
}
