/*
 * Adapts a flow of JSON strings into a flow of device property records, decoding each string as it
 * reaches the collector.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AndroidDeviceTesterBacklightUpMap(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {
    /**
     * Decoding is delegated to the paired collector, and each collect call collects the source
     * again.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect(AndroidDeviceTesterBacklightUpMapCollector(collector))
    }
}
