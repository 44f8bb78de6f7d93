/*
 * Exposes a Flow<String> as a flow of decoded DeviceTest.IOS values by routing every upstream
 * string through DeviceTestMapCollector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceTest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTestMapFlow(private val upstream: Flow<String>) : Flow<DeviceTest.IOS> {
    override suspend fun collect(collector: FlowCollector<DeviceTest.IOS>) {
        // Each collect starts a new collection of the upstream with a new wrapping collector.
        upstream.collect(DeviceTestMapCollector(collector))
    }
}
