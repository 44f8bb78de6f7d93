/*
 * Parses each JSON string from upstream into an IosDevicePropertyInfoRaw and hands it to the
 * downstream collector before taking the next one.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.FlowCollector

class AdvancedDiagnosticMapCollector(
  private val downstream: FlowCollector<IosDevicePropertyInfoRaw>,
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    // Decoding uses the shared IosDeviceTester.json instance, so it follows whatever settings that
    // instance carries.
    downstream.emit(
      IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value),
    )
  }
}
