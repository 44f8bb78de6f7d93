/*
 * Wraps a flow of JSON strings so that collectors receive each one decoded as a BundleInfo.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.BundleInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgentVersionMapFlow(private val source: Flow<String>) : Flow<BundleInfo> {
    override suspend fun collect(collector: FlowCollector<BundleInfo>) {
        // Each collect re-collects the source through a new decoding collector.
        source.collect(AgentVersionMapFlowCollector(collector))
    }
}
