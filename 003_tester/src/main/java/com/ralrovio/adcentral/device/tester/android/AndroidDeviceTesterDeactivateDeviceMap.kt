/*
 * Presents a flow of JSON strings as a flow of decoded device property records, with decoding
 * deferred until collection.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AndroidDeviceTesterDeactivateDeviceMap(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {
    /**
     * Each collect call subscribes to the source again and decodes its strings through the paired
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect(AndroidDeviceTesterDeactivateDeviceMapCollector(collector))
    }
}
