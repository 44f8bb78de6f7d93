/*
 * Maps a flow of JSON strings to IosDevicePropertyInfoRaw values by collecting the upstream
 * through DisableAssistiveTouchMapCollector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DisableAssistiveTouchMapFlow(private val upstream: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // Completion of the upstream, or a decoding exception, ends this collect call.
        upstream.collect(DisableAssistiveTouchMapCollector(collector))
    }
}
