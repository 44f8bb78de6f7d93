/*
 * Turns each JSON string from upstream into an IosDeviceActivationResult and forwards it to the
 * wrapped downstream collector.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult
import kotlinx.coroutines.flow.FlowCollector

class ActivateDeviceMapCollector(
  private val downstream: FlowCollector<IosDeviceActivationResult>,
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    // If decodeFromString rejects malformed JSON, it throws here, and the error propagates out of
    // the upstream collect.
    downstream.emit(
      IosDeviceTester.json.decodeFromString(IosDeviceActivationResult.serializer(), value),
    )
  }
}
