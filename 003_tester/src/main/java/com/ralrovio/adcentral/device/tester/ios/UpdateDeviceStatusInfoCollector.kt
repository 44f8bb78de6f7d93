/*
 * Decodes each emitted JSON string into DeviceStatusInfo.IOS with the shared IosDeviceTester.json
 * and forwards the result downstream.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceStatusInfo

import kotlinx.coroutines.flow.FlowCollector

class UpdateDeviceStatusInfoCollector<T>(
    private val downstream: FlowCollector<DeviceStatusInfo.IOS>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A non-String value throws ClassCastException here, and malformed JSON throws from
        // decodeFromString, ending collection.
        val jsonString = value as String
        val result = IosDeviceTester.json.decodeFromString(
            DeviceStatusInfo.IOS.serializer(),
            jsonString
        )
        downstream.emit(result)
    }
}
