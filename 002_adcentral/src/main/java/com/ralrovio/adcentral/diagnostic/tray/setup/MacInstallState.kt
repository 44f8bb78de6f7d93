/*
 * Lists the installer window's states: idle, working with a step title, failed, waiting to close
 * running agents, or closing.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

sealed interface MacInstallState {
    data object Ready : MacInstallState
    data class Working(val title: String) : MacInstallState
    data class Failed(val message: String) : MacInstallState
    data class CloseRequired(
        val agents: List<MacRunningAgent>,
        val installing: Boolean = true,
    ) : MacInstallState
    data object Closing : MacInstallState
}
