/*
 * Maps a flow of JSON strings to a flow of AndroidDeviceConnectionType values, one decoded value
 * per source string, through the shared AndroidDeviceTester.json.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceStateFlow(private val source: Flow<String>) : Flow<AndroidDeviceConnectionType> {

    override suspend fun collect(collector: FlowCollector<AndroidDeviceConnectionType>) =
        source.collect(Collector(collector))

    private class Collector(private val downStream: FlowCollector<AndroidDeviceConnectionType>) :
        FlowCollector<String> {

        override suspend fun emit(value: String) {
            // A string that does not decode to this type throws here, so the error surfaces from
            // collect and stops the source.
            val connectionType =
                AndroidDeviceTester.json.decodeFromString(AndroidDeviceConnectionType.serializer(), value)
            downStream.emit(connectionType)
        }
    }
}
