/*
 * Holds the inputs for handleAgentUnlinked and calls it with them when run is invoked.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.TrayIcon

internal class AgentHeartbeatUnlinked(
    private val deps: RootDependencies,
    private val trayIcon: TrayIcon?,
    private val showLogin: () -> Unit,
) {
    suspend fun run() {
        handleAgentUnlinked(deps, trayIcon, showLogin)
    }
}
