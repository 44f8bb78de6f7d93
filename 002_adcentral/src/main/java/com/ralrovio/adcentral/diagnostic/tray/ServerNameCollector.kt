/*
 * Handles each emitted ServerConfig by cancelling login, stopping and dropping the device manager,
 * and recomputing auth state whenever the server name changes.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.server.config.ServerConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ServerNameCollector(
    private val currentServerName: Ref.ObjectRef<String?>,
    private val loginFlow: DesktopBrowserLogin,
    private val dependencies: RootDependencies
) : FlowCollector<ServerConfig> {
    override suspend fun emit(value: ServerConfig) {
        // Equal names, nulls included, are skipped, so the reset runs only on a change.
        if (value.serverName == currentServerName.element) return
        currentServerName.element = value.serverName
        loginFlow.cancel()
        println("Selected server changed to ${value.serverName}; reloading environment settings")
        dependencies.deviceManager?.stop()
        dependencies.deviceManager = null
        dependencies.authManager.recomputeAuthState()
    }
}
