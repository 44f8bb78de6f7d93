/*
 * Decodes each incoming string with the shared json instance and emits the resulting record
 * downstream in the same order.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class AndroidDeviceTesterDeactivateDeviceMapCollector(
    private val collector: FlowCollector<AndroidDevicePropertyInfoRaw>
) : FlowCollector<String> {
    /**
     * A string that cannot be decoded throws, which cancels the collection in progress.
     */
    override suspend fun emit(value: String) {
        collector.emit(AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), value))
    }
}
