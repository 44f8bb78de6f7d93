/*
 * Presents a Flow of JSON strings as a Flow of CameraDevice lists.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.CameraDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FindCamerasMapFlow constructor(
    private val source: Flow<String>,
) : Flow<List<CameraDevice>> {
    override suspend fun collect(collector: FlowCollector<List<CameraDevice>>) {
        // Each collect call subscribes to the source again through a new FindCamerasMapCollector,
        // and a decode exception ends the collection.
        source.collect(
            FindCamerasMapCollector(
                downstream = collector
            )
        )
    }
}
