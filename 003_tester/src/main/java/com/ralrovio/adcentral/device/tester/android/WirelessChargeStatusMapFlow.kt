/*
 * Turns a flow of JSON strings into a flow of AndroidDevicePropertyInfoRaw values by collecting
 * the source through WirelessChargeStatusMapCollector, which decodes each item as it arrives, once
 * per collect call.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WirelessChargeStatusMapFlow(
    private val flow: Flow<String>,
) : Flow<AndroidDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        flow.collect(WirelessChargeStatusMapCollector(collector))
    }
}
