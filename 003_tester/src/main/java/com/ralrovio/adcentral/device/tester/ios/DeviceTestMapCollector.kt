/*
 * Decodes each incoming JSON string into a DeviceTest.IOS and forwards it downstream, one value
 * per emit.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceTest
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTestMapCollector<T>(private val downstream: FlowCollector<DeviceTest.IOS>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a String fails the cast here before any decoding happens.
        downstream.emit(IosDeviceTester.json.decodeFromString(DeviceTest.IOS.serializer(), value as String))
    }
}
