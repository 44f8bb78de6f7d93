/*
 * Parses each incoming String as JSON into IosDevicePropertyInfoRaw through IosDeviceTester.json
 * and emits it downstream. A decoding error propagates from emit and stops the flow.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class UnpairDeviceMapCollector<T>(
    private val downstream: FlowCollector<IosDevicePropertyInfoRaw>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        downstream.emit(
            IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value),
        )
    }
}
