/*
 * Shows a small undecorated, always-on-top Compose login popup at a screen point, on the monitor
 * that contains that point. Both show and hide move onto the Swing event thread, and only then
 * read or replace window. The field is volatile, so isVisible can be read from any thread.
 * Pressing login runs the caller's callback and then hides the popup. Losing focus dismisses it
 * through installDismissOnFocusLost, which also receives onFocusDismissed.
 */
package com.ralrovio.adcentral.diagnostic.tray

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.awt.ComposeWindow
import com.ralrovio.adcentral.diagnostic.tray.compose.PopupCard
import com.ralrovio.adcentral.diagnostic.tray.compose.buildProvenanceHeight
import java.awt.Color
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Point
import java.awt.Toolkit
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.SwingUtilities
import kotlin.jvm.Volatile

internal class AuthPopupController(
    private val onFocusDismissed: ((Point?) -> Unit)? = null,
) {
    @Volatile
    private var window: ComposeWindow? = null

    val isVisible: Boolean
        get() = window?.isVisible ?: false

    fun show(anchorOnScreen: Point? = null, onLoginClick: () -> Unit) {
        // Called off the event thread, it re-posts itself with the same arguments and returns, so
        // all window work happens on the EDT.
        if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater { show(anchorOnScreen, onLoginClick) }; return }
        // A popup already on screen is kept, and a second show does nothing.
        if (window?.isShowing == true) return
        val anchor = anchorOnScreen
            ?: MouseInfo.getPointerInfo().location
        // Uses the first screen whose bounds contain the anchor, falling back to the default
        // screen when none does (for example, a point between monitors).
        val device = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
            .firstOrNull { it.defaultConfiguration.bounds.contains(anchor) }
            ?: GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice
        val newWindow = ComposeWindow(device.defaultConfiguration)
        newWindow.isUndecorated = true
        newWindow.isAlwaysOnTop = true
        newWindow.setSize(290, 285 + buildProvenanceHeight)
        // The clip shape uses the final height, which includes buildProvenanceHeight, so its
        // corners match the resized window.
        newWindow.shape = RoundRectangle2D.Float(
            0f,
            0f,
            290f,
            newWindow.height.toFloat(),
            24f,
            24f,
        )
        val config = device.defaultConfiguration
        newWindow.location = trayPopupLocation(config, anchor, newWindow.width, newWindow.height)
        newWindow.addKeyListener(object : KeyAdapter() {
            // Escape only beeps and does not close the popup.
            override fun keyPressed(e: KeyEvent) { if (e.keyCode == KeyEvent.VK_ESCAPE) Toolkit.getDefaultToolkit().beep() }
        })
        newWindow.setContent {
            MaterialTheme {
                // Remembered per callback and controller, so recomposition reuses the same lambda;
                // it always hides after the login callback returns.
                val login = remember(onLoginClick, this@AuthPopupController) {
                    { onLoginClick(); hide() }
                }
                PopupCard(BuildKonfig.agentVersion, onLogin = login)
            }
        }
        newWindow.background = Color(0, 0, 0, 1)
        window = newWindow
        // The identity check keeps a late focus-loss event from an old window from hiding a newer
        // popup.
        installDismissOnFocusLost(newWindow, onFocusDismissed) { if (window === newWindow) hide() }
        showPopupWindow(newWindow)
    }

    fun hide() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { hide() }
            return
        }
        val w = window ?: return
        // The field is cleared before dispose, so isVisible reports false at once and a repeated
        // hide returns early.
        window = null
        w.dispose()
    }
}
