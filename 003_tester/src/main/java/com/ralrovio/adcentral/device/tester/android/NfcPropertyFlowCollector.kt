/*
 * Forwards each incoming string to downstream after decoding it as AndroidDevicePropertyInfoRaw
 * with the shared AndroidDeviceTester.json configuration.
 */
package com.ralrovio.adcentral.device.tester.android

public class NfcPropertyFlowCollector(
  private val downstream: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw>
  ) : kotlinx.coroutines.flow.FlowCollector<kotlin.String> {
  /**
   * Emits exactly one decoded value per string, and an undecodable string throws instead of being
   * skipped.
   */
  public override suspend fun emit(`value`: kotlin.String) {
    downstream.emit(AndroidDeviceTester.json.decodeFromString(com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw.serializer(), value))
  }
}
