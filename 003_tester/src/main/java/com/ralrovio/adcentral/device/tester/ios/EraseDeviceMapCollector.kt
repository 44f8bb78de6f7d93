/*
 * Decodes each incoming JSON string into one IosDevicePropertyInfoRaw using the shared
 * IosDeviceTester.json and forwards it downstream, one object per string, in arrival order.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class EraseDeviceMapCollector
    constructor(
        private val downstream: FlowCollector<IosDevicePropertyInfoRaw>,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Malformed JSON throws here, so nothing is emitted for that string.
            val transformed =
                IosDeviceTester.json.decodeFromString(
                    IosDevicePropertyInfoRaw.serializer(),
                    value,
                )
            downstream.emit(transformed)
        }
    }
