/*
 * Decodes each JSON string reaching a flow into a DeviceBatteryStatusInfo.Android and passes it to
 * the downstream collector.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class UpdateBatteryInfoMapCollector<T>(
    private val downstream: FlowCollector<DeviceBatteryStatusInfo.Android>,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // If the value is not a String, or its JSON does not decode, this throws and nothing is
        // emitted.
        val info = AndroidDeviceTester.json.decodeFromString<DeviceBatteryStatusInfo.Android>(value as String)
        downstream.emit(info)
    }
}
