/*
 * Decodes each JSON string from upstream into an IosDevicePropertyInfoRaw and emits one decoded
 * value downstream for every incoming string.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class AgentInstalledMapCollector(
  private val downstream: FlowCollector<IosDevicePropertyInfoRaw>,
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    // Malformed JSON throws from decodeFromString, which ends the collection.
    downstream.emit(
      IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value),
    )
  }
}
