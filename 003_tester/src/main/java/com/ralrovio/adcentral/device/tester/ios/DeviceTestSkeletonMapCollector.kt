/*
 * Turns each JSON string emitted upstream into a DeviceTestSkeleton via IosDeviceTester.json, then
 * emits it to the wrapped collector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.DeviceTestSkeleton
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceTestSkeletonMapCollector<T>(private val downstream: FlowCollector<DeviceTestSkeleton>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A decoding error propagates out of emit and stops the upstream collection.
        downstream.emit(IosDeviceTester.json.decodeFromString(DeviceTestSkeleton.serializer(), value as String))
    }
}
