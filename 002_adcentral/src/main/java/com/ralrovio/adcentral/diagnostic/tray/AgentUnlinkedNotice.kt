/*
 * Opens the login view, then warns through the tray icon that the station was unlinked.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.TrayIcon

internal class AgentUnlinkedNotice(
    private val showLogin: () -> Unit,
    private val trayIcon: TrayIcon?,
) {
    fun run() {
        showLogin()
        // Skipped when there is no tray icon.
        trayIcon?.displayMessage(
            "Checkup Diagnostics Agent",
            "This station was disabled or unlinked. Please log in and link a station again.",
            TrayIcon.MessageType.WARNING,
        )
    }
}
