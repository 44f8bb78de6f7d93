/*
 * Decodes every string from upstream as JSON into an AndroidDevicePropertyInfoRaw, then emits that
 * value to the downstream collector.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class RestartFastbootDeviceCollector(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Invalid JSON throws at this point, so the value is not emitted and the upstream
        // collection is aborted.
        val info = AndroidDeviceTester.json.decodeFromString(
            AndroidDevicePropertyInfoRaw.serializer(),
            value,
        )
        downstream.emit(info)
    }
}
