/*
 * Turns a string flow into a flow of IosDevicePropertyInfoRaw by collecting the upstream through
 * an UnpairDeviceMapCollector that targets the caller's collector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpairDeviceFlow(
    private val upstream: Flow<String>
) : Flow<IosDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // A new wrapper is built on each collect, so separate collections share no state.
        val mappedCollector = UnpairDeviceMapCollector<String>(
            downstream = collector
        )

        upstream.collect(mappedCollector)
    }
}
