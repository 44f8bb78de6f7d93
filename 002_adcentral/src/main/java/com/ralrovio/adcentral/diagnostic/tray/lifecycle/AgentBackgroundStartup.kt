package com.ralrovio.adcentral.diagnostic.tray.lifecycle

/**
 * Per-user login entry for silent autostart.
 *
 * Prepends `--background` so that [launchAgent] skips the startup window.
 */
object AgentBackgroundStartup {
    @JvmStatic
    fun main(args: Array<String>) {
        // User arguments follow the flag, so a `--setup` passed at login still brings the window
        // back.
        com.ralrovio.adcentral.diagnostic.tray.main(arrayOf("--background", *args))
    }
}
