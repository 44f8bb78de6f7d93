/*
 * Forwards the helper message type of each External diagnostics event downstream, dropping events
 * without a helper message or type.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.HelperMessageType
import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent

import kotlinx.coroutines.flow.FlowCollector

class HelperMessageTypeCollector(
    private val downstream: FlowCollector<HelperMessageType>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other value, including null, makes this cast throw.
        val event = value as AndroidDiagnosticsEvent.External
        event.data.helperMessage?.type
            ?.let { type -> downstream.emit(type) }
    }
}
