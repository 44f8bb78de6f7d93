package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] delegate that filters out non-[AndroidDiagnosticsEvent.External]
 * events before forwarding to the real collector.
 */
internal class FactoryResetEventCollector(
    private val unsafeFlow: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other value, including null, is dropped without error. External events pass through
        // unchanged.
        if (value is AndroidDiagnosticsEvent.External) {
            unsafeFlow.emit(value)
        }
    }
}
