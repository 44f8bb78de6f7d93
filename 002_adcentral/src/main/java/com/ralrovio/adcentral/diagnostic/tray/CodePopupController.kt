/*
 * Shows a small undecorated, always-on-top Compose popup with a code and version near a screen
 * point, and disposes it again. The window field tracks at most one popup. Show and hide do their
 * work only on the Swing event thread, re-posting themselves there when called from elsewhere.
 */
package com.ralrovio.adcentral.diagnostic.tray

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.awt.ComposeWindow
import com.ralrovio.adcentral.diagnostic.tray.compose.CodePopupCard
import com.ralrovio.adcentral.diagnostic.tray.compose.buildProvenanceHeight
import java.awt.Color
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Point
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.SwingUtilities

class CodePopupController {
    @Volatile
    private var window: ComposeWindow? = null

    fun show(anchorOnScreen: Point? = null, code: String, version: String) {
        // Re-posts the call so the window is built and the field is set on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { show(anchorOnScreen, code, version) }
            return
        }

        // A second show while a popup is visible is ignored; it neither opens another window nor
        // updates the code.
        if (window?.isShowing == true) return

        // With no anchor, the pointer position is used. The screen that contains the point is
        // chosen, or the default screen if none does, as for a point outside every monitor.
        val anchor = anchorOnScreen ?: MouseInfo.getPointerInfo().location
        val device = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.firstOrNull {
            it.defaultConfiguration.bounds.contains(anchor)
        } ?: GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice

        val w = ComposeWindow(device.defaultConfiguration)
        w.isUndecorated = true
        w.isAlwaysOnTop = true
        w.setSize(290, 280 + buildProvenanceHeight)
        w.shape = RoundRectangle2D.Float(0f, 0f, 290f, w.height.toFloat(), 24f, 24f)
        w.location = trayPopupLocation(device.defaultConfiguration, anchor, w.width, w.height)
        w.addKeyListener(object : KeyAdapter() {
            override fun keyPressed(e: KeyEvent) {
                if (e.keyCode == KeyEvent.VK_ESCAPE) hide()
            }
        })

        w.setContent {
            MaterialTheme { CodePopupCard(code, version) }
        }

        w.background = Color(0, 0, 0, 1) // un hack para remover fondo por completo
        window = w
        // The identity check turns a late callback from a replaced or hidden popup into a no-op.
        installDismissOnFocusLost(w) {
            if (window === w) hide()
        }
        if (shouldDismissPopupsOnOutsideInteraction()) {
            w.addWindowFocusListener(object : WindowAdapter() {
                override fun windowLostFocus(e: WindowEvent) {
                    // Rechecks focus on a later event turn, so focus that returns to w in the
                    // meantime keeps the popup open.
                    SwingUtilities.invokeLater {
                        if (window === w && !w.isFocused) hide()
                    }
                }
            })
        }
        showPopupWindow(w)
    }

    fun hide() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { hide() }
            return
        }
        // The field is cleared before dispose, so the listeners' identity checks already see the
        // popup as gone.
        val previous = window
        window = null
        previous?.dispose()
    }
}
