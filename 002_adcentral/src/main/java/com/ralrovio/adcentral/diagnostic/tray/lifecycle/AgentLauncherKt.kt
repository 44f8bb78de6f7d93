/*
 * Shows startup feedback only on Windows, and not when --background is given without --setup; the
 * feedback is closed whether the agent returns or throws.
 */
@file:JvmName("AgentLauncherKt")

package com.ralrovio.adcentral.diagnostic.tray.lifecycle

internal fun launchAgent(
    osName: String,
    args: Array<String>,
    showStartup: () -> AutoCloseable,
    runAgent: (Array<String>) -> Unit,
) {
    val shouldShowStartup = "--background" !in args || "--setup" in args
    val startupFeedback =
        if (osName.startsWith("Windows", ignoreCase = true) && shouldShowStartup) showStartup() else null
    try {
        runAgent(args)
    } finally {
        startupFeedback?.close()
    }
}
