/*
 * Shows a modal message dialog from any thread and returns the chosen option, or CLOSED_OPTION
 * when the dialog closes without a choice.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import com.ralrovio.adcentral.diagnostic.tray.prepareMacSetupApplication
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.JDialog
import javax.swing.JOptionPane
import javax.swing.SwingUtilities

fun showStartupDialog(
    message: String?,
    title: String,
    messageType: Int,
    optionType: Int = JOptionPane.DEFAULT_OPTION,
): Int {
    // The lambda writes this, and invokeAndWait makes sure it is set before return.
    var result = JOptionPane.CLOSED_OPTION
    val display: () -> Unit = {
        val pane = JOptionPane(message, messageType, optionType)
        val dialog = pane.createDialog(null, title)
        try {
            if (Platform.os == OS.DARWIN) {
                prepareMacSetupApplication()
            }
            dialog.addWindowListener(object : WindowAdapter() {
                override fun windowOpened(event: WindowEvent) {
                    activateSetupWindow(dialog)
                }
            })
            // Blocks until the modal dialog is dismissed, so pane.value holds the choice.
            dialog.isVisible = true
            result = pane.value as? Int ?: JOptionPane.CLOSED_OPTION
        } finally {
            // Releases the dialog even when showing it throws.
            dialog.dispose()
        }
    }
    if (SwingUtilities.isEventDispatchThread()) {
        display()
    } else {
        SwingUtilities.invokeAndWait(display)
    }
    return result
}
