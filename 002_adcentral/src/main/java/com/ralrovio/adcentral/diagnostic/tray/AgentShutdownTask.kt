/*
 * Wraps the agent shutdown in a suspending callable that hands straight off to its close method.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown

import kotlinx.coroutines.CoroutineScope

internal class AgentShutdownTask(private val shutdown: AgentShutdown) {
    suspend operator fun invoke(scope: CoroutineScope) {
        shutdown.close()
    }
}
