/*
 * Cold flow of DeviceBatteryStatusInfo.IOS values. Each collect wraps the caller's collector in a
 * fresh UpdateBatteryInfoCollector and collects the string upstream through it.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateBatteryInfoFlow(
    private val upstream: Flow<String>
) : Flow<DeviceBatteryStatusInfo.IOS> {

    override suspend fun collect(collector: FlowCollector<DeviceBatteryStatusInfo.IOS>) {
        val mappedCollector = UpdateBatteryInfoCollector<String>(
            downstream = collector
        )

        // Suspends until the upstream completes, and decoding errors from the collector surface
        // here to the caller.
        upstream.collect(mappedCollector)
    }
}
