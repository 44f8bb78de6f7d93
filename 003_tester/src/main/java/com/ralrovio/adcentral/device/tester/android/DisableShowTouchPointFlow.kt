/*
 * Exposes a flow of JSON strings as a flow of AndroidDevicePropertyInfoRaw values, decoding each
 * string only while it is being collected.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisableShowTouchPointFlow(private val flow: Flow<String>) : Flow<AndroidDevicePropertyInfoRaw> {

    /**
     * Each call collects the source again through a new DisableShowTouchPointCollector that does
     * the decoding.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        flow.collect(DisableShowTouchPointCollector(collector))
    }
}
