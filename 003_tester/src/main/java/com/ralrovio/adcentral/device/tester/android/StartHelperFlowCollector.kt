/*
 * Decodes each source item, expected as a JSON string, into AndroidDevicePropertyInfoRaw before
 * handing it downstream.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

internal class StartHelperFlowCollector<T>(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>,
) : FlowCollector<T> {
    /**
     * Null or non-String items fail the cast and malformed JSON fails decoding, so the exception
     * escapes collect.
     */
    override suspend fun emit(value: T) {
        downstream.emit(
            AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), value as String),
        )
    }
}
