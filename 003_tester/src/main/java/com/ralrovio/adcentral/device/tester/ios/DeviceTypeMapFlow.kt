/*
 * Presents a Flow<String> of JSON as a Flow<DeviceType>, decoding only while a collector is
 * collecting.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTypeMapFlow(private val upstream: Flow<String>) : Flow<DeviceType> {
    override suspend fun collect(collector: FlowCollector<DeviceType>) {
        // Collecting twice collects the upstream twice.
        upstream.collect(DeviceTypeMapCollector(collector))
    }
}
