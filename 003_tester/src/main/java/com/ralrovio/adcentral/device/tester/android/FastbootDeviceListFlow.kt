/*
 * Decodes each string from the source flow as a JSON array of AndroidConnectedDevice entries and
 * re-emits it as a list, one list per source string.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class FastbootDeviceListFlow(
    private val source: Flow<String>
) : Flow<List<AndroidConnectedDevice>> {

    override suspend fun collect(collector: FlowCollector<List<AndroidConnectedDevice>>) {
        source.collect {
            // An empty JSON array yields an empty list, which is still emitted.
            collector.emit(
                AndroidDeviceTester.json.decodeFromString(
                    ListSerializer(
                        AndroidConnectedDevice.serializer()
                    ), it
                )
            )
        }
    }
}
