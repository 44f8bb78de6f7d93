/*
 * Maps a stream of JSON strings to IosDevicePropertyInfoRaw objects, one per string, with
 * DeactivateDeviceMapFlowCollector doing the decoding.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeactivateDeviceMapFlow(private val source: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // Nothing is buffered, so values reach the collector in the order and at the pace the
        // source emits them.
        source.collect(DeactivateDeviceMapFlowCollector(collector))
    }
}
