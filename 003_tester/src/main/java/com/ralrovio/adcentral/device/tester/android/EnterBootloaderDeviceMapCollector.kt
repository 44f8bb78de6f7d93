/*
 * Parses each incoming JSON string as an AndroidDevicePropertyInfoRaw and passes the result on to
 * the wrapped collector.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

class EnterBootloaderDeviceMapCollector(
    private val collector: FlowCollector<AndroidDevicePropertyInfoRaw>,
) : FlowCollector<String> {
    /**
     * A string that cannot be decoded throws before emit, and that exception ends the upstream
     * collection.
     */
    override suspend fun emit(value: String) =
        collector.emit(AndroidDeviceTester.json.decodeFromString<AndroidDevicePropertyInfoRaw>(value))
}
