/*
 * Decodes each JSON string from a source flow into an IosDevicePropertyInfoRaw as the wrapped flow
 * is collected, using the shared IosDeviceTester.json instance.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SkipSetupFlow(private val source: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // A string that fails to decode throws here and ends the whole collection.
        source.collect { value ->
            val obj = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
            collector.emit(obj)
        }
    }
}
