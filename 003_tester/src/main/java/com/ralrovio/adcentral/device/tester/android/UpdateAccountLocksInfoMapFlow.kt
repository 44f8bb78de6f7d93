/*
 * Presents a flow of JSON strings as a flow of DeviceAccountLocksInfo.Android. Each call to
 * collect starts the source anew, and each string is decoded as it arrives.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAccountLocksInfoMapFlow(
    private val source: Flow<String>
) : Flow<DeviceAccountLocksInfo.Android> {

    override suspend fun collect(collector: FlowCollector<DeviceAccountLocksInfo.Android>) {
        source.collect(UpdateAccountLocksInfoMapCollector(collector))
    }
}
