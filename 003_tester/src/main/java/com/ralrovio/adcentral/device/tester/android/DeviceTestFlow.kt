/*
 * Wraps a flow of JSON strings so collectors receive DeviceTest.Android objects, each string
 * decoded with the shared AndroidDeviceTester.json before being forwarded.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceTest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceTestFlow(private val source: Flow<String>) : Flow<DeviceTest.Android> {

    override suspend fun collect(collector: FlowCollector<DeviceTest.Android>) =
        source.collect(Collector(collector))

    private class Collector(private val downStream: FlowCollector<DeviceTest.Android>) :
        FlowCollector<String> {

        override suspend fun emit(value: String) {
            val test = AndroidDeviceTester.json.decodeFromString(DeviceTest.Android.serializer(), value)
            // Emission suspends until the downstream collector handles the test, so a slow
            // consumer holds back the source.
            downStream.emit(test)
        }
    }
}
