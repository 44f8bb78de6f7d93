/*
 * Turns each JSON string from upstream into an IosDevicePropertyInfoRaw and emits it downstream,
 * one result per string, in arrival order.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class RestartDeviceMappedCollector(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A string that fails to decode throws out of emit, so nothing is emitted for it and the
        // collection ends.
        val result = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
        downstream.emit(result)
    }
}
