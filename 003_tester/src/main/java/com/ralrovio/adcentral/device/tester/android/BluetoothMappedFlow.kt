/*
 * A flow of AndroidDevicePropertyInfoRaw over a string flow. No decoding happens until it is
 * collected, and then it runs through BluetoothMappedCollector.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BluetoothMappedFlow(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        // Each collect builds a fresh collector, so separate collections share no state.
        source.collect(collector = BluetoothMappedCollector(collector))
    }
}
