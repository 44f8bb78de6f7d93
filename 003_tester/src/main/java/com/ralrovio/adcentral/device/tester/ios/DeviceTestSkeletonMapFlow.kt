/*
 * Wraps a string flow so that collectors receive DeviceTestSkeleton objects, decoded in upstream
 * order by DeviceTestSkeletonMapCollector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceTestSkeleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTestSkeletonMapFlow(private val upstream: Flow<String>) : Flow<DeviceTestSkeleton> {
    override suspend fun collect(collector: FlowCollector<DeviceTestSkeleton>) {
        // Nothing is buffered: each string is decoded and emitted before the next one is taken.
        upstream.collect(DeviceTestSkeletonMapCollector(collector))
    }
}
