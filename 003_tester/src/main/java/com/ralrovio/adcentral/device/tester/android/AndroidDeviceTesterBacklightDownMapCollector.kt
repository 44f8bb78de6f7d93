/*
 * Decodes every string from the source into one device property record with the shared json
 * instance, then hands it downstream.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class AndroidDeviceTesterBacklightDownMapCollector(
    private val collector: FlowCollector<AndroidDevicePropertyInfoRaw>
) : FlowCollector<String> {
    /**
     * A decoding failure throws out of emit and stops the collection in progress.
     */
    override suspend fun emit(value: String) {
        collector.emit(AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), value))
    }
}
