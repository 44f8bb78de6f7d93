/*
 * Adapts a flow of JSON strings into a flow of AndroidDevicePropertyInfoRaw. Nothing is read until
 * collect is called, and each call to collect runs the source again.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UninstallAgentMapFlow(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect(UninstallAgentMapCollector(collector))
    }
}
