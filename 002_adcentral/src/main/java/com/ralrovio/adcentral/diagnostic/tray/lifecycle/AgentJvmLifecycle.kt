/*
 * Reports uncaught errors and coordinates shutdown through one shared flag: runShutdown sets it,
 * then closes the agent and the tools in that order, and uncaughtException calls exit(1) only
 * while the flag is unset.
 */
package com.ralrovio.adcentral.diagnostic.tray.lifecycle

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.system.exitProcess

/** Reports uncaught errors and exits the process unless a shutdown is already running. */
class AgentJvmLifecycle(
    private val report: (Throwable) -> Unit = { it.printStackTrace() },
    private val exit: (Int) -> Unit = ::exitProcess,
) : Thread.UncaughtExceptionHandler {
    private val shuttingDown = AtomicBoolean(false)

    fun shutdownHook(
        closeAgent: () -> Unit,
        closeTools: () -> Unit,
    ): Thread =
        Thread({ runShutdown(closeAgent, closeTools) }, "checkup-shutdown").apply {
            // Errors escaping the hook thread are only reported; setting the flag also stops later
            // uncaught errors on other threads from calling exit.
            uncaughtExceptionHandler =
                Thread.UncaughtExceptionHandler { _, error ->
                    shuttingDown.set(true)
                    reportSafely(error)
                }
        }

    fun runShutdown(
        closeAgent: () -> Unit,
        closeTools: () -> Unit,
    ) {
        shuttingDown.set(true)
        // Each close is wrapped on its own, so a failing closeAgent still lets closeTools run.
        runCatching(closeAgent).onFailure(::reportSafely)
        runCatching(closeTools).onFailure(::reportSafely)
    }

    override fun uncaughtException(
        thread: Thread,
        error: Throwable,
    ) {
        reportSafely(error)
        if (!shuttingDown.get()) exit(1)
    }

    private fun reportSafely(error: Throwable): Unit = runCatching { report(error) }.let {}
}
