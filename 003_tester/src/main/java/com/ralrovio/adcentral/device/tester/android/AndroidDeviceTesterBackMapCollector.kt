/*
 * Decodes each incoming string with the shared json instance and passes the record downstream, one
 * record per string, in arrival order.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class AndroidDeviceTesterBackMapCollector(
    private val collector: FlowCollector<AndroidDevicePropertyInfoRaw>
) : FlowCollector<String> {
    /**
     * Malformed JSON makes decodeFromString throw here, which ends the source's collection.
     */
    override suspend fun emit(value: String) {
        collector.emit(AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), value))
    }
}
