/*
 * Decodes each emitted JSON string into DeviceAccountLocksInfo.IOS with the shared
 * IosDeviceTester.json and forwards the result downstream.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo

import kotlinx.coroutines.flow.FlowCollector

class UpdateAccountLocksInfoCollector<T>(
    private val downstream: FlowCollector<DeviceAccountLocksInfo.IOS>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A non-String value throws ClassCastException here, and malformed JSON throws from
        // decodeFromString, ending the upstream collection.
        val jsonString = value as String
        val result = IosDeviceTester.json.decodeFromString(
            DeviceAccountLocksInfo.IOS.serializer(),
            jsonString
        )
        downstream.emit(result)
    }
}
