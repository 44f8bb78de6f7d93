/*
 * Decodes each JSON string from the source flow into one AndroidDevicePathInfo, using the shared
 * AndroidDeviceTester.json, and passes it downstream in the same order.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePathInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DevicePathFlow(private val source: Flow<String>) : Flow<AndroidDevicePathInfo> {

    /**
     * Nothing runs until collection, and each collect subscribes to the source anew with a fresh
     * Collector.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePathInfo>) =
        source.collect(Collector(collector))

    private class Collector(private val downStream: FlowCollector<AndroidDevicePathInfo>) :
        FlowCollector<String> {

        override suspend fun emit(value: String) {
            val info = AndroidDeviceTester.json.decodeFromString(AndroidDevicePathInfo.serializer(), value)
            downStream.emit(info)
        }
    }
}
