/*
 * Decodes each JSON string it receives into a BundleInfo and passes the result to the wrapped
 * downstream collector, one value per string.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.BundleInfo
import kotlinx.coroutines.flow.FlowCollector

/*
  CoRoutine stream collector
*/
internal class AgentVersionCollector(
    private val downstream: FlowCollector<BundleInfo>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Decoding uses the json instance held by AndroidDeviceTester, and a string that fails to
        // decode throws here, so the exception reaches the source's collector.
        downstream.emit(AndroidDeviceTester.json.decodeFromString(BundleInfo.serializer(),value))
    }
}
