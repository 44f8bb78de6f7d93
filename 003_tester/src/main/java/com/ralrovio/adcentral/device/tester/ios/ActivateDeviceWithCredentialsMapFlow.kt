/*
 * Exposes a string flow as a flow of IosDeviceActivationResult by collecting the source through
 * ActivateDeviceWithCredentialsMapCollector, which does the JSON decoding.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivateDeviceWithCredentialsMapFlow(private val source: Flow<String>) :
    Flow<IosDeviceActivationResult> {
    override suspend fun collect(
        collector:
        FlowCollector<IosDeviceActivationResult>,
    ) {
        // Builds a fresh wrapping collector for every collect call.
        source.collect(ActivateDeviceWithCredentialsMapCollector(collector))
    }
}
