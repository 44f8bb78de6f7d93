/*
 * Exposes a flow of JSON strings as a flow of decoded device property records, decoding each
 * string only when a collector pulls it.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AndroidDeviceTesterBacklightDownMap(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {
    /**
     * No work happens until collect runs, and each call collects the source again.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect(AndroidDeviceTesterBacklightDownMapCollector(collector))
    }
}
