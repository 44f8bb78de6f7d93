/*
 * Wraps the repository's agent heartbeat call as a suspendable run step.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal class AgentHeartbeatSender(
    private val deps: RootDependencies,
) {
    suspend fun run() {
        deps.authRepository.agentHeartbeat()
    }
}
