/*
 * Decodes each JSON string it receives into an IosDevicePropertyInfoRaw with the shared
 * IosDeviceTester.json instance and forwards the result downstream.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class SetEnglishLanguageMappedCollector(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Decoding errors propagate from emit and end the upstream collection.
        val result = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
        downstream.emit(result)
    }
}
