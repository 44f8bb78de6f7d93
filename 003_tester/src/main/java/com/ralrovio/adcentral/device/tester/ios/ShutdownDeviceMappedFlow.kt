/*
 * Maps a string flow to a flow of IosDevicePropertyInfoRaw by collecting upstream through
 * ShutdownDeviceMappedCollector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShutdownDeviceMappedFlow(
    val upstream: Flow<String>,
) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // Collection runs in the caller's coroutine, and values are decoded one at a time as
        // upstream emits them.
        upstream.collect(ShutdownDeviceMappedCollector(collector))
    }
}
