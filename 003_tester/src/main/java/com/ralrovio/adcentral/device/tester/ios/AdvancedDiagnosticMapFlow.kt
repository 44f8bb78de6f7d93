/*
 * Adapts a flow of JSON strings into a flow of IosDevicePropertyInfoRaw, with
 * AdvancedDiagnosticMapCollector decoding each element as the source is collected.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdvancedDiagnosticMapFlow(private val source: Flow<String>) :
    Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(
        collector:
        FlowCollector<IosDevicePropertyInfoRaw>,
    ) {
        // Source completion, source errors and decode failures all surface from this call.
        source.collect(AdvancedDiagnosticMapCollector(collector))
    }
}
