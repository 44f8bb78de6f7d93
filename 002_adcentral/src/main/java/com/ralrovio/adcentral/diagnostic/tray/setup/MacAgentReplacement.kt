/*
 * Closes running Checkup Agents before an install and confirms they stay closed. The running and
 * terminate functions are injected. prepare ignores agents accepted by keep, throws
 * MacAgentsRunningException while approval is missing, terminates the others, and polls until they
 * are gone. checkStopped is a later check that no unkept agent has appeared since.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import java.io.File
import java.util.concurrent.TimeUnit

internal class MacAgentReplacement(
    private val running: () -> List<MacRunningAgent>,
    private val terminate: (MacRunningAgent) -> Boolean,
    private val timeoutMillis: Long = 15_000,
) {
    fun prepare(
        approved: Boolean,
        onProgress: (String) -> Unit = {},
        keep: (MacRunningAgent) -> Boolean = { false },
        installing: Boolean = true,
        verify: () -> Unit = {},
    ) {
        // This list is a snapshot, while the wait loop below asks running again on each pass.
        val agents = running().filterNot(keep)
        if (agents.isEmpty()) return
        if (!approved) throw MacAgentsRunningException(agents, installing)

        // verify runs only after approval and before any termination, so if it throws, no agent
        // has been closed.
        verify()
        checkInterrupted()
        onProgress("Closing Checkup Agent")
        agents.forEach { agent ->
            checkInterrupted()
            if (!terminate(agent)) {
                error("Could not close ${agent.bundle.name}. Quit it from its menu-bar icon, then try again.")
            }
        }

        // Wait until no unkept agent is listed and every terminated process has exited.
        val deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis)
        while (
            running().any { !keep(it) } ||
            agents.any { agent -> ProcessHandle.of(agent.pid).map { it.isAlive }.orElse(false) }
        ) {
            checkInterrupted()
            if (System.nanoTime() >= deadline) {
                error("Checkup Agent is still closing. Quit it from its menu-bar icon, then try again.")
            }
            // With the default 15_000 ms timeout this allows about 150 polls.
            Thread.sleep(100)
        }
        checkInterrupted()
    }

    fun checkStopped(keep: (MacRunningAgent) -> Boolean = { false }) {
        // An empty list passes, since all is true for no elements.
        if (!running().all(keep)) {
            error("Another Checkup Agent started during installation. Close it, then try again.")
        }
    }

    private fun checkInterrupted() {
        if (Thread.currentThread().isInterrupted) throw InterruptedException("Installation cancelled")
    }
}

internal fun supportsMacInstallBootstrap(bundle: File): Boolean =
    File(bundle, "Contents/Resources/mac/checkup-install-and-open.marker").isFile
