package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredEventFlow(
    private val upstream: Flow<*>,
) : Flow<Any> {
    /**
     * Every collect starts a new upstream collection, and values reach collector only through
     * FactoryResetEventCollector, which passes the External events.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(FactoryResetEventCollector(collector))
    }
}
