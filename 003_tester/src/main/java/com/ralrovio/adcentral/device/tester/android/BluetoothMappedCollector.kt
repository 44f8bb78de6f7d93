/*
 * Decodes each upstream JSON string into an AndroidDevicePropertyInfoRaw using the shared
 * AndroidDeviceTester.json instance, then emits it downstream in the same order.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.FlowCollector

class BluetoothMappedCollector(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A string that fails to decode throws here, which stops the upstream collect.
        val bluetooth =
            AndroidDeviceTester.json.decodeFromString(deserializer = AndroidDevicePropertyInfoRaw.serializer(), string = value)
        downstream.emit(value = bluetooth)
    }
}
