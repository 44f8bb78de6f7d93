/*
 * A cold Flow that maps each upstream String to IosDevicePropertyInfoRaw. Every collect starts the
 * upstream afresh, and each line is decoded by wrapping the caller's collector in
 * UninstallAgentMapCollector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UninstallAgentMappedFlow(
    private val upstream: Flow<String>,
) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        upstream.collect(UninstallAgentMapCollector<IosDevicePropertyInfoRaw>(collector))
    }
}
