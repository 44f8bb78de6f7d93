/*
 * Decodes each JSON string from the source flow into an AndroidDevicePropertyInfoRaw, lazily, only
 * when collected.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EraseDeviceFlow(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect {
            // Malformed JSON throws here and ends the whole collection.
            collector.emit(AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), it))
        }
    }
}
