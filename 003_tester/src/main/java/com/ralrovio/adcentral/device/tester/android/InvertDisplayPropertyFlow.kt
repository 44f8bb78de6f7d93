/*
 * Exposes a string flow as a flow of AndroidDevicePropertyInfoRaw, with
 * InvertDisplayPropertyFlowCollector doing the JSON decoding of each element.
 */
package com.ralrovio.adcentral.device.tester.android

public class InvertDisplayPropertyFlow(
  private val upstream: kotlinx.coroutines.flow.Flow<kotlin.String>
  ) : kotlinx.coroutines.flow.Flow<com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw> {
  /**
   * Each collection wraps the given collector afresh and runs upstream once for it, emitting in
   * upstream order.
   */
  public override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.adcentral.device.tester.models.android.AndroidDevicePropertyInfoRaw>): kotlin.Unit {
    upstream.collect(InvertDisplayPropertyFlowCollector(collector))
  }
}
