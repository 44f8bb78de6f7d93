/*
 * Decodes each upstream JSON string into an IosDevicePropertyInfoRaw and emits it downstream, one
 * result per string.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class ShutdownDeviceMappedCollector(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An exception from decoding leaves emit and stops the whole collection.
        val result = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
        downstream.emit(result)
    }
}
