/*
 * Cold flow of DeviceStatusInfo.IOS values. Each collect wraps the caller's collector in a fresh
 * UpdateDeviceStatusInfoCollector and collects the string upstream through it.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceStatusInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateDeviceStatusInfoFlow(
    private val upstream: Flow<String>
) : Flow<DeviceStatusInfo.IOS> {

    override suspend fun collect(collector: FlowCollector<DeviceStatusInfo.IOS>) {
        val mappedCollector = UpdateDeviceStatusInfoCollector<String>(
            downstream = collector
        )

        // Suspends until the upstream completes, and decoding errors surface here to the caller.
        upstream.collect(mappedCollector)
    }
}
