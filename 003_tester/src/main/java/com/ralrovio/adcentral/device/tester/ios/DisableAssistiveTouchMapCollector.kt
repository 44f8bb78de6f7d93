/*
 * Decodes each JSON string into an IosDevicePropertyInfoRaw and emits it downstream; the generic T
 * is only ever treated as a String.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

internal class DisableAssistiveTouchMapCollector<T>(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for input that is not a String.
        downstream.emit(IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value as String))
    }
}
