/*
 * Presents a string flow as a flow of IosDevicePropertyInfoRaw by wrapping the target collector in
 * AgentInstalledMapCollector, so each element is decoded.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgentInstalledMapFlow(private val source: Flow<String>) :
    Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(
        collector:
        FlowCollector<IosDevicePropertyInfoRaw>,
    ) {
        // Returns only after the source finishes or throws.
        source.collect(AgentInstalledMapCollector(collector))
    }
}
