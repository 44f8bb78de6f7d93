/*
 * Wraps a flow of JSON strings as a flow of BundleInfo, decoded by AgentVersionCollector as each
 * string arrives.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.BundleInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AgentVersionFlow(
    private val source: Flow<String>
) : Flow<BundleInfo> {
    override suspend fun collect(collector: FlowCollector<BundleInfo>) {
        // Each collect call wraps the caller's collector in a new AgentVersionCollector and
        // collects the source again.
        source.collect(AgentVersionCollector(collector))
    }
}
