/*
 * Presents a flow of JSON array strings as a flow of IosConnectedDevice lists, with each string
 * yielding one whole list.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceListMapFlow(private val source: Flow<String>) : Flow<List<IosConnectedDevice>> {
    override suspend fun collect(collector: FlowCollector<List<IosConnectedDevice>>) {
        // Collection is cold: the source runs only during this call and starts again on every new
        // collect.
        source.collect(DeviceListMapFlowCollector(collector))
    }
}
