/*
 * Wraps a flow of JSON strings as a flow of AndroidDevicePropertyInfoRaw, with the decoding done
 * by AdvancedDiagnosticCollector as each string arrives.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AdvancedDiagnosticFlow(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        // Each collect call wraps the caller's collector in a new AdvancedDiagnosticCollector and
        // collects the source again.
        source.collect(AdvancedDiagnosticCollector(collector))
    }
}
