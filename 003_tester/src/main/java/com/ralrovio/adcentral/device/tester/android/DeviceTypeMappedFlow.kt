/*
 * Presents a string flow as a flow of DeviceType, decoded through DeviceTypeMappedCollector only
 * when collected.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceTypeMappedFlow(
    private val source: Flow<String>
) : Flow<DeviceType> {

    override suspend fun collect(collector: FlowCollector<DeviceType>) {
        // This returns only after the source finishes or a decode throws.
        source.collect(collector = DeviceTypeMappedCollector(collector))
    }
}
