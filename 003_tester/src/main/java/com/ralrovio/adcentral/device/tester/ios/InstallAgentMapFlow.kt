/*
 * Presents a Flow of JSON strings as a Flow of IosDevicePropertyInfoRaw, decoding lazily.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstallAgentMapFlow constructor(
    private val source: Flow<String>,
) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        // Each collect call subscribes to the source again through a new InstallAgentMapCollector,
        // and a decode exception ends the collection.
        source.collect(
            InstallAgentMapCollector(
                downstream = collector
            )
        )
    }
}
