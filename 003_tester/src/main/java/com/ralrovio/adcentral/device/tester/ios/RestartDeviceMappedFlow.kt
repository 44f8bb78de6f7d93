/*
 * Adapts a flow of JSON strings into a flow of IosDevicePropertyInfoRaw by collecting upstream
 * through RestartDeviceMappedCollector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestartDeviceMappedFlow(
    val upstream: Flow<String>,
) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // Each collect call collects upstream again, with a new wrapper around the caller's
        // collector.
        upstream.collect(RestartDeviceMappedCollector(collector))
    }
}
