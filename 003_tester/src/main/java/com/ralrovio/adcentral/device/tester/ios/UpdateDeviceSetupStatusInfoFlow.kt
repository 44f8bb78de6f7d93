/*
 * Cold flow of DeviceSetupStatusInfo values. Each collect wraps the caller's collector in a fresh
 * UpdateDeviceSetupStatusInfoCollector and collects the string upstream through it.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.DeviceSetupStatusInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateDeviceSetupStatusInfoFlow(
    private val upstream: Flow<String>
) : Flow<DeviceSetupStatusInfo> {

    override suspend fun collect(collector: FlowCollector<DeviceSetupStatusInfo>) {
        val mappedCollector = UpdateDeviceSetupStatusInfoCollector<String>(
            downstream = collector
        )

        // Suspends until the upstream completes, and decoding errors from the collector surface
        // here to the caller.
        upstream.collect(mappedCollector)
    }
}
