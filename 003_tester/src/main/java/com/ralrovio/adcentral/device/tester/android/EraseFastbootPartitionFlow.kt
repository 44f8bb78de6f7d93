/*
 * Maps each JSON string emitted by the source into an AndroidDevicePropertyInfoRaw, and work
 * starts only when a collector subscribes.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EraseFastbootPartitionFlow(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect {
            // Decoding uses the shared AndroidDeviceTester.json settings, and invalid input throws
            // and stops collection.
            collector.emit(AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), it))
        }
    }
}
