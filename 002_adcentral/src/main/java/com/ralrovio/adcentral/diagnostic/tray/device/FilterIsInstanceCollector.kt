/*
 * Forwards only AndroidDiagnosticsEvent.Advanced values downstream and silently drops all other
 * values.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent

import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector<T>(
    private val downstream: FlowCollector<AndroidDiagnosticsEvent.Advanced>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null also fails this check, so it is skipped without error.
        if (value is AndroidDiagnosticsEvent.Advanced) {
            downstream.emit(value)
        }
    }
}
