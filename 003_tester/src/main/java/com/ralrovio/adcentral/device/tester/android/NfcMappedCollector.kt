/*
 * Turns every source JSON string into an AndroidDevicePropertyInfoRaw using
 * AndroidDeviceTester.json and emits it downstream, keeping the source order.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.FlowCollector

class NfcMappedCollector(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // A decode failure throws out of emit and cancels the rest of the source collection.
        val nfc =
            AndroidDeviceTester.json.decodeFromString(deserializer = AndroidDevicePropertyInfoRaw.serializer(), string = value)
        downstream.emit(value = nfc)
    }
}
