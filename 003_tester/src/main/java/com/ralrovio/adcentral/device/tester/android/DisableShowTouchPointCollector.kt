/*
 * Decodes each incoming string as JSON into an AndroidDevicePropertyInfoRaw and forwards it to the
 * wrapped collector, one value per string.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class DisableShowTouchPointCollector(private val unsafeFlow: FlowCollector<AndroidDevicePropertyInfoRaw>) : FlowCollector<String> {

    /**
     * If decoding throws, the exception leaves emit and nothing is forwarded for that string.
     */
    override suspend fun emit(value: String) {
        unsafeFlow.emit(AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), value))
    }

}
