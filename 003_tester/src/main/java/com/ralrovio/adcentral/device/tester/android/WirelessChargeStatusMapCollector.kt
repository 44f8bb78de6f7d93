/*
 * Decodes each JSON string it receives into an AndroidDevicePropertyInfoRaw with
 * AndroidDeviceTester.json and forwards it downstream; decoding exceptions propagate to the
 * collecting flow.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.FlowCollector

internal class WirelessChargeStatusMapCollector(
    private val collector: FlowCollector<AndroidDevicePropertyInfoRaw>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(AndroidDeviceTester.json.decodeFromString(value))
    }
}
