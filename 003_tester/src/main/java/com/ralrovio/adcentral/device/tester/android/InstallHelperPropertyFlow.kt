/*
 * Maps the upstream string flow to AndroidDevicePropertyInfoRaw values by decoding each string as
 * JSON with AndroidDeviceTester.json, lazily and in order.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstallHelperPropertyFlow(private val upstream: Flow<String>) : Flow<AndroidDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        upstream.collect {
            // A string that fails to decode throws out of collect, so no further items are
            // emitted.
            val fileContents = AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(), it)
            collector.emit(fileContents)
        }
    }
}
