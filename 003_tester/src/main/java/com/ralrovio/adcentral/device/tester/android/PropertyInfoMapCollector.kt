/*
 * Decodes each emitted JSON line into raw device property info and passes it downstream, one
 * object per line.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

internal class PropertyInfoMapCollector<T>(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a String, or this cast throws before decoding.
        val line = value as String
        val info =
            AndroidDeviceTester.json.decodeFromString(
                AndroidDevicePropertyInfoRaw.serializer(),
                line
            )
        downstream.emit(info)
    }
}
