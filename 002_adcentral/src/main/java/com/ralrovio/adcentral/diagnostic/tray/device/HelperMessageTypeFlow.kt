/*
 * Maps an upstream event flow to helper message types by wrapping each downstream collector in
 * HelperMessageTypeCollector.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.HelperMessageType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HelperMessageTypeFlow(
    private val upstream: Flow<Any>,
) : Flow<HelperMessageType> {
    override suspend fun collect(collector: FlowCollector<HelperMessageType>) {
        // Every collect starts a new upstream collection.
        upstream.collect(HelperMessageTypeCollector(collector))
    }
}
