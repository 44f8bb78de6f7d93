/*
 * Builds a small undecorated, always-on-top Compose window holding an unlink card, shows it near
 * an anchor point, and disposes it on request. Each show creates a fresh ComposeWindow and records
 * it in the shared window field. It then routes Escape, the card's two buttons and the dismiss
 * hook to hide before displaying the window. Hide clears the field before disposing, so later show
 * calls are allowed again and the old window's callbacks no longer match.
 */
package com.ralrovio.adcentral.diagnostic.tray

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.awt.ComposeWindow
import com.ralrovio.adcentral.diagnostic.tray.compose.UnlinkPopupCard
import com.ralrovio.adcentral.diagnostic.tray.compose.buildProvenanceHeight
import java.awt.Color
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Point
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.SwingUtilities

/**
 * Owns the borderless Compose window that hosts [UnlinkPopupCard].
 *
 * [show] does nothing while the popup is already showing. [show] and [hide]
 * re-post themselves onto the AWT Event Dispatch Thread when called elsewhere.
 */
class UnlinkPopupController {

    /**
     * Volatile so isVisible, which callers may read off the EDT, sees writes made on the EDT; null
     * means no popup is held.
     */
    @Volatile private var window: ComposeWindow? = null

    val isVisible: Boolean get() = window?.isVisible == true

    fun show(
        anchorOnScreen: Point? = null,
        stationName: String,
        version: String,
        onUnlinkClick: () -> Unit,
    ) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { show(anchorOnScreen, stationName, version, onUnlinkClick) }
            return
        }

        // A second show while one is on screen keeps the first window and drops the new
        // stationName, version and callback.
        if (window?.isShowing == true) return

        // Without an explicit anchor the current pointer position is used, and the screen whose
        // bounds contain it is picked; a point on no screen falls back to the default device.
        val anchor = anchorOnScreen ?: MouseInfo.getPointerInfo().location
        val devices = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
        val device = devices.firstOrNull { it.defaultConfiguration.bounds.contains(anchor) }
            ?: GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice

        val w = ComposeWindow(device.defaultConfiguration).apply {
            isUndecorated = true
            isAlwaysOnTop = true
            // Height grows with buildProvenanceHeight, so a value of 40 gives a 290 by 360 window.
            val popupHeight = 320 + buildProvenanceHeight
            setSize(290, popupHeight)
            // The clip reads the height set just above, with 24 px corner arcs.
            shape = RoundRectangle2D.Float(0f, 0f, 290f, height.toFloat(), 24f, 24f)
            location = trayPopupLocation(device.defaultConfiguration, anchor, width, height)
            addKeyListener(object : KeyAdapter() {
                override fun keyPressed(e: KeyEvent) {
                    if (e.keyCode == KeyEvent.VK_ESCAPE) hide()
                }
            })
            setContent {
                MaterialTheme {
                    // Keyed on the callback and this controller so recomposition keeps the same
                    // lambda; the caller's action runs before the popup closes.
                    val onUnlink = remember(onUnlinkClick, this@UnlinkPopupController) {
                        {
                            onUnlinkClick()
                            hide()
                        }
                    }
                    val onClose = remember(this@UnlinkPopupController) { { hide() } }
                    UnlinkPopupCard(
                        stationName = stationName,
                        version = version,
                        onUnlinkClick = onUnlink,
                        onCloseClick = onClose,
                    )
                }
            }
            background = Color(0, 0, 0, 1)
        }

        // The field is set before the dismiss hook is installed, so the identity check below
        // matches this window.
        window = w
        installDismissOnFocusLost(w) {
            // Guard against a stale listener firing for a discarded window.
            if (window === w) hide()
        }
        showPopupWindow(w)
    }

    fun hide() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { hide() }
            return
        }
        // Nulling first makes this window's dismiss callback fail its identity check afterwards;
        // with no window held, hide does nothing.
        val previous = window
        window = null
        previous?.dispose()
    }
}
