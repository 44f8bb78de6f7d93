/*
 * Decodes each upstream JSON string into a DeviceType with AndroidDeviceTester.json and emits
 * exactly one value per string.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceType

import kotlinx.coroutines.flow.FlowCollector

class DeviceTypeMappedCollector(
    private val downstream: FlowCollector<DeviceType>,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Decoding errors propagate out of emit and end the source collection.
        val deviceType =
            AndroidDeviceTester.json.decodeFromString(deserializer = DeviceType.serializer(), string = value)
        downstream.emit(value = deviceType)
    }
}
