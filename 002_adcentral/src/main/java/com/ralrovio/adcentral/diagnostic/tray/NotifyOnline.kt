/*
 * Shows an "Agent is online" balloon on the tray icon held in a shared reference.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.TrayIcon
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class NotifyOnline(private val trayIcon: Ref.ObjectRef<TrayIcon?>) {
    suspend operator fun CoroutineScope.invoke() {
        // When the reference is still null, nothing is shown.
        trayIcon.element?.displayMessage(
            "Checkup Diagnostics Agent",
            "Agent is online",
            TrayIcon.MessageType.NONE
        )
    }
}
