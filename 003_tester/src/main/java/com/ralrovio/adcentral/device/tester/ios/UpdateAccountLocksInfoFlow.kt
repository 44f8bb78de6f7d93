/*
 * Cold flow of DeviceAccountLocksInfo.IOS values. Each collect wraps the caller's collector in a
 * fresh UpdateAccountLocksInfoCollector and collects the string upstream through it.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateAccountLocksInfoFlow(
    private val upstream: Flow<String>
) : Flow<DeviceAccountLocksInfo.IOS> {

    override suspend fun collect(collector: FlowCollector<DeviceAccountLocksInfo.IOS>) {
        val mappedCollector = UpdateAccountLocksInfoCollector<String>(
            downstream = collector
        )

        // Suspends until the upstream completes, and decoding errors from the collector surface
        // here to the caller.
        upstream.collect(mappedCollector)
    }
}
