/*
 * Decodes every JSON string that upstream emits into an IosDeviceActivationResult and emits it
 * downstream, keeping the original order.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult
import kotlinx.coroutines.flow.FlowCollector

class ActivateDeviceWithCredentialsMapCollector(
  private val downstream: FlowCollector<IosDeviceActivationResult>,
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    // Emission suspends until the downstream collector has handled the value.
    downstream.emit(
      IosDeviceTester.json.decodeFromString(IosDeviceActivationResult.serializer(), value),
    )
  }
}
