/*
 * Exposes a string flow as a flow of IosDevicePropertyInfoRaw, decoding every element through
 * SetEnglishLanguageMappedCollector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetEnglishLanguageMappedFlow(
    val upstream: Flow<String>,
) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // No buffering happens, so each decoded value reaches the caller before upstream produces
        // the next string.
        upstream.collect(SetEnglishLanguageMappedCollector(collector))
    }
}
