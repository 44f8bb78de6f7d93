/*
 * Wraps a string flow so that collecting it yields IosDevicePropertyInfoRaw values decoded by
 * SetSpanishLanguageMappedCollector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetSpanishLanguageMappedFlow(
    val upstream: Flow<String>,
) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // Each call starts its own upstream collection with a new wrapper around the given
        // collector.
        upstream.collect(SetSpanishLanguageMappedCollector(collector))
    }
}
