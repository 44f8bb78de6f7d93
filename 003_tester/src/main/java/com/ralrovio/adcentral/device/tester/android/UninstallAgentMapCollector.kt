/*
 * Turns each JSON string reaching a flow into an AndroidDevicePropertyInfoRaw for the downstream
 * collector.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class UninstallAgentMapCollector<T>(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String fails the cast, and malformed JSON throws, before anything
        // is emitted.
        val info = AndroidDeviceTester.json.decodeFromString<AndroidDevicePropertyInfoRaw>(value as String)
        downstream.emit(info)
    }
}
