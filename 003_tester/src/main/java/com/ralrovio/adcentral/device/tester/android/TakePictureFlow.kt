/*
 * Wraps an untyped source flow so collectors receive AndroidDevicePropertyInfoRaw values decoded
 * per emitted item.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TakePictureFlow(
    private val source: Flow<Any?>,
) : Flow<AndroidDevicePropertyInfoRaw> {
    /**
     * Each collect re-collects source, wrapping the caller's collector in a new decoding collector
     * every time.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        source.collect(
            TakePictureFlowCollector(
                downstream = collector,
            ),
        )
    }
}
