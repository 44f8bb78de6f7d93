/*
 * Presents a Flow<String> as a flow of AndroidDevicePropertyInfoRaw, decoding through
 * EnableShowTouchPointMapCollector.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnableShowTouchPointMapFlow(private val upstream: Flow<String>) : Flow<AndroidDevicePropertyInfoRaw> {
    /**
     * Every call collects upstream anew with a fresh collector, so decode errors are thrown from
     * this call.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) =
        upstream.collect(EnableShowTouchPointMapCollector(collector))
}
