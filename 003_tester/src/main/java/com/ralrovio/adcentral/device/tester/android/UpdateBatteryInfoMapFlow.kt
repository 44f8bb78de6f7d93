/*
 * Presents a flow of JSON strings as a flow of DeviceBatteryStatusInfo.Android. The source runs
 * only when collect is called, and it runs again for each call.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateBatteryInfoMapFlow(
    private val source: Flow<String>
) : Flow<DeviceBatteryStatusInfo.Android> {

    override suspend fun collect(collector: FlowCollector<DeviceBatteryStatusInfo.Android>) {
        source.collect(UpdateBatteryInfoMapCollector(collector))
    }
}
