/*
 * Wraps a flow of JSON strings so that collectors receive decoded AndroidDevicePropertyInfoRaw
 * values. The source runs only while collect is running, once for each call.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UninstallHelperMapFlow(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect(UninstallHelperMapCollector(collector))
    }
}
