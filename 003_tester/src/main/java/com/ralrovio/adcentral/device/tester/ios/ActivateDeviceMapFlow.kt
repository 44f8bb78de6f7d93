/*
 * Wraps a flow of JSON strings as a flow of IosDeviceActivationResult, with
 * ActivateDeviceMapCollector decoding each element.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivateDeviceMapFlow(private val source: Flow<String>) :
    Flow<IosDeviceActivationResult> {
    override suspend fun collect(
        collector:
        FlowCollector<IosDeviceActivationResult>,
    ) {
        // Nothing runs until collect is called, and each call starts a new collection of source.
        source.collect(ActivateDeviceMapCollector(collector))
    }
}
