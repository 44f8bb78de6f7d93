/*
 * Fixes the selected server to ProductionServerConfig.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.server.config.ProductionServerConfig
import com.ralrovio.adcentral.server.config.ServerConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

val ServerConfig.Companion.selectedServer: ServerConfig
    get() = ProductionServerConfig

/**
 * Each read builds a new flow holding that value, so the flow never emits a change.
 */
val ServerConfig.Companion.selectedServerFlow: StateFlow<ServerConfig>
    get() = MutableStateFlow(selectedServer)
