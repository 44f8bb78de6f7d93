/*
 * Wraps a flow of JSON strings so that collectors receive decoded AndroidDevicePropertyInfoRaw
 * values instead.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RestartDeviceFlow(
    private val source: Flow<String>,
) : Flow<AndroidDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        // Each collect re-collects source via a new RestartDeviceCollector, and decoding happens
        // only during that collection.
        source.collect(RestartDeviceCollector(collector))
    }
}
