/*
 * Narrows a collector of any element type to one that only receives IosDiagnosticsEvent.Advanced
 * values. IosFilterIsInstanceFlow wraps each downstream collector in one of these per collection.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.IosDiagnosticsEvent

import kotlinx.coroutines.flow.FlowCollector

/** Forwards only [IosDiagnosticsEvent.Advanced] values to [downstream]. */
internal class IosFilterIsInstanceCollector<T>(
    private val downstream: FlowCollector<IosDiagnosticsEvent.Advanced>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value is dropped without error, so downstream gets only Advanced events, in
        // source order.
        if (value is IosDiagnosticsEvent.Advanced) downstream.emit(value)
    }
}
