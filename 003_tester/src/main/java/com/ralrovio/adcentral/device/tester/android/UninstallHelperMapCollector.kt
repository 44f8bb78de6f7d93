/*
 * Decodes each JSON string reaching a flow into an AndroidDevicePropertyInfoRaw and hands it
 * downstream, in source order.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class UninstallHelperMapCollector<T>(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String, or JSON that does not decode, throws here, and no value is
        // emitted for it.
        val info = AndroidDeviceTester.json.decodeFromString<AndroidDevicePropertyInfoRaw>(value as String)
        downstream.emit(info)
    }
}
