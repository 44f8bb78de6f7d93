/*
 * Decodes each JSON string reaching a flow into a DeviceAccountLocksInfo.Android and passes it to
 * the downstream collector.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class UpdateAccountLocksInfoMapCollector<T>(
    private val downstream: FlowCollector<DeviceAccountLocksInfo.Android>,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws on values that are not Strings, and decoding throws on bad JSON, which
        // stops the collection.
        val info = AndroidDeviceTester.json.decodeFromString<DeviceAccountLocksInfo.Android>(value as String)
        downstream.emit(info)
    }
}
