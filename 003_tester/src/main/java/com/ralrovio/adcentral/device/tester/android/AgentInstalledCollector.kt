/*
 * Decodes each JSON string it receives into an AndroidDevicePropertyInfoRaw and passes the result
 * to the wrapped downstream collector, one value per string.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

/*
  CoRoutine stream collector
*/
internal class AgentInstalledCollector(
    private val downstream: FlowCollector<AndroidDevicePropertyInfoRaw>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Decoding uses the json instance held by AndroidDeviceTester, and a string that fails to
        // decode throws here, so the exception reaches whoever is collecting the source.
        downstream.emit(AndroidDeviceTester.json.decodeFromString(AndroidDevicePropertyInfoRaw.serializer(),value))
    }
}
