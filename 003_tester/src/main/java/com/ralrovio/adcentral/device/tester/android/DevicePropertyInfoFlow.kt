package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow implementation for emitting parsed device property information.
 *
 * This class transforms raw JSON strings into
 * structured [AndroidDevicePropertyInfoRaw] objects by decoding them
 * with [AndroidDeviceTester.json].
 *
 * @property upstream The source flow of raw JSON property data
 */
class DevicePropertyInfoFlow(private val upstream: Flow<String>): Flow<AndroidDevicePropertyInfoRaw> {
    /**
     * Cold flow: every collect re-collects upstream, emitting one decoded object per string in the
     * same order.
     */
    override suspend fun collect(collector: FlowCollector<AndroidDevicePropertyInfoRaw>) {
        upstream.collect { value ->
            val propertiesJson = AndroidDeviceTester.json.decodeFromString(
                AndroidDevicePropertyInfoRaw.serializer(), value)
            collector.emit(propertiesJson)
        }
    }
}
