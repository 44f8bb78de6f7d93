/*
 * Decodes each incoming JSON string into one IosDevicePropertyInfoRaw and emits it downstream in
 * arrival order.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class MobileAppRequestMapCollector
constructor(
    private val downstream: FlowCollector<IosDevicePropertyInfoRaw>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws before the downstream emit.
        val transformed =
            IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
        downstream.emit(transformed)
    }
}
