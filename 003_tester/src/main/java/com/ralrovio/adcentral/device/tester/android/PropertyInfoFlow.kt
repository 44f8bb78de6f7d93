/*
 * Turns a flow of JSON text lines into a flow of raw device property info; each line is decoded
 * only when this flow is collected.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PropertyInfoFlow(
    private val upstream: Flow<String>
) : Flow<AndroidDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        upstream.collect(
            PropertyInfoMapCollector<String>(collector)
        )
    }
}
