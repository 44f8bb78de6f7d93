/*
 * Wraps a flow of JSON strings and exposes it as a flow of decoded device property records,
 * decoding each string lazily as it arrives.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AndroidDeviceTesterBackMap(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {
    /**
     * Each collect call starts a fresh collection of the source.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect(AndroidDeviceTesterBackMapCollector(collector))
    }
}
