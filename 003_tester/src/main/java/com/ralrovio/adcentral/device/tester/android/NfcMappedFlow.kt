/*
 * Exposes a string flow as AndroidDevicePropertyInfoRaw values. Decoding runs lazily through
 * NfcMappedCollector on each collect.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NfcMappedFlow(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        // Each call wraps the caller's collector anew, so no state carries between collections.
        source.collect(collector = NfcMappedCollector(collector))
    }
}
