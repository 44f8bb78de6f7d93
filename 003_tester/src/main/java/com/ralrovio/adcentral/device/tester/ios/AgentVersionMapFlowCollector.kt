/*
 * Decodes each incoming string into a BundleInfo and forwards it downstream, one value per string,
 * in arrival order.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.BundleInfo

import kotlinx.coroutines.flow.FlowCollector

class AgentVersionMapFlowCollector(private val downstream: FlowCollector<BundleInfo>) : FlowCollector<String>{
    override suspend fun emit(value: String) {
        // A string that fails to decode throws from emit, which ends the upstream collection.
        downstream.emit(IosDeviceTester.json.decodeFromString(BundleInfo.serializer(), value))
    }
}
