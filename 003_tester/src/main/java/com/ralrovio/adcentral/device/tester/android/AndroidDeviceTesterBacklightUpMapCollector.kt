/*
 * Decodes each string from the source with the shared json instance and forwards one device
 * property record per string.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class AndroidDeviceTesterBacklightUpMapCollector(
    private val collector: FlowCollector<AndroidDevicePropertyInfoRaw>
) : FlowCollector<String> {
    /**
     * An invalid string throws here, and the exception ends the surrounding collection.
     */
    override suspend fun emit(value: String) {
        collector.emit(AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), value))
    }
}
