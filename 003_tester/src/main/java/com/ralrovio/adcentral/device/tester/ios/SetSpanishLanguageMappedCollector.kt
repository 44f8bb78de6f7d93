/*
 * Parses every JSON string from upstream into an IosDevicePropertyInfoRaw and emits it downstream,
 * keeping the order and count of elements.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class SetSpanishLanguageMappedCollector(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws here, so the downstream collector never sees a partial result.
        val result = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
        downstream.emit(result)
    }
}
