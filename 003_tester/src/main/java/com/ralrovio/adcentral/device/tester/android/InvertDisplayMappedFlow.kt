/*
 * Maps a string flow to AndroidDevicePropertyInfoRaw values. The decoding is done by
 * InvertDisplayMappedCollector each time the flow is collected.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvertDisplayMappedFlow(
    private val source: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {

    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        // A new collector per collect call keeps concurrent collections independent.
        source.collect(collector = InvertDisplayMappedCollector(collector))
    }
}
