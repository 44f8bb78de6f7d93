/*
 * Parses each JSON string into a DeviceType with the shared IosDeviceTester.json configuration and
 * hands it to the downstream collector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceType
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTypeMapCollector<T>(private val downstream: FlowCollector<DeviceType>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(IosDeviceTester.json.decodeFromString(DeviceType.serializer(), value as String))
    }
}
