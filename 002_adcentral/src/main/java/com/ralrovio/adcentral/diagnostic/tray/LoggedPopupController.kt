/*
 * Shows a borderless, always-on-top, rounded Compose popup beside a screen anchor, with version,
 * workspace and station labels. The labels live in Compose state, so later update calls repaint
 * the open window instead of rebuilding it. show, update and hide each re-post themselves to the
 * Swing event thread when called from elsewhere, so the window, anchor and state fields are only
 * changed there. The anchor point and its screen device are remembered at show so a height change
 * can reposition the window, and hide clears them together with the window.
 */
package com.ralrovio.adcentral.diagnostic.tray

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.awt.ComposeWindow
import com.ralrovio.adcentral.diagnostic.tray.compose.LoggedPopupCard
import com.ralrovio.adcentral.diagnostic.tray.compose.buildProvenanceHeight
import java.awt.Color
import java.awt.GraphicsDevice
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Point
import java.awt.Toolkit
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.SwingUtilities

/**
 * The callback is handed to installDismissOnFocusLost for each window that show creates.
 */
internal class LoggedPopupController(
    private val onFocusDismissed: ((Point?) -> Unit)? = null,
) {
    /**
     * Volatile so isVisible, which may be read off the event thread, sees the latest window
     * assignment.
     */
    @Volatile
    private var window: ComposeWindow? = null

    private val workspaceNameState = mutableStateOf("")
    private val stationNameState = mutableStateOf("")
    private val loadingState = mutableStateOf(false)

    /**
     * Set only by show and cleared by hide; updatePopupSize does nothing while this is null.
     */
    private var anchorPoint: Point? = null
    private var anchorDevice: GraphicsDevice? = null

    val isVisible: Boolean
        get() = window?.isVisible == true

    fun show(
        version: String,
        workspaceName: String,
        stationName: String,
        isLoading: Boolean = false,
        anchorOnScreen: Point? = null,
    ) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { show(version, workspaceName, stationName, isLoading, anchorOnScreen) }
            return
        }

        // Runs before the early return so an already-open popup also gets the new labels and
        // height.
        update(workspaceName, stationName, isLoading)

        if (window?.isShowing == true) {
            // Already showing — just ensure it is in front.
            window?.toFront()
            return
        }

        // Falls back to the pointer position; the device is the screen whose bounds contain that
        // point, else the default screen.
        val anchor = anchorOnScreen ?: MouseInfo.getPointerInfo().location
        val device = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices
            .firstOrNull { it.defaultConfiguration.bounds.contains(anchor) }
            ?: GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice
        anchorPoint = anchor
        anchorDevice = device
        ComposeWindow(device.defaultConfiguration).apply {
            isUndecorated = true
            isAlwaysOnTop = true
            val popupHeight = loggedPopupHeight(workspaceName, stationName, isLoading)
            setSize(300, popupHeight)
            val radius = 24f
            // The clipping shape uses the same height as setSize so the rounded corners match the
            // window edges.
            shape = RoundRectangle2D.Float(0f, 0f, 300f, popupHeight.toFloat(), radius, radius)
            // Placement uses the width and height just set, so it must come after setSize.
            setLocation(trayPopupLocation(device.defaultConfiguration, anchor, width, height))
            addKeyListener(object : KeyAdapter() {
                override fun keyPressed(e: KeyEvent) {
                    // Escape only beeps and does not close the popup.
                    if (e.keyCode == KeyEvent.VK_ESCAPE) {
                        Toolkit.getDefaultToolkit().beep()
                    }
                }
            })
            setContent {
                MaterialTheme {
                    LoggedPopupCard(
                        version = version,
                        workspaceName = workspaceNameState.value,
                        stationName = stationNameState.value,
                        isLoading = loadingState.value,
                    )
                }
            }
            // The transparent background and non-opaque root pane let the desktop show through
            // outside the rounded shape.
            background = Color(0, 0, 0, 0)
            rootPane.isOpaque = false
        }.also { w ->
            window = w
            // Hides only if this window is still the current one, so focus loss on a replaced
            // window cannot close a newer popup.
            installDismissOnFocusLost(w, onFocusDismissed) { if (window === w) hide() }
            showPopupWindow(w)
        }
    }

    /** Update workspace/station labels in-place without recreating the window. */
    fun update(workspaceName: String, stationName: String, isLoading: Boolean = false) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { update(workspaceName, stationName, isLoading) }
            return
        }
        workspaceNameState.value = workspaceName
        stationNameState.value = stationName
        loadingState.value = isLoading
        updatePopupSize(workspaceName, stationName, isLoading)
    }

    private fun updatePopupSize(workspaceName: String, stationName: String, isLoading: Boolean) {
        val w = window ?: return
        val mouse = anchorPoint ?: return
        val device = anchorDevice ?: GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice
        val popupHeight = loggedPopupHeight(workspaceName, stationName, isLoading)
        // An unchanged height skips the resize and move, leaving the window where it is.
        if (w.height == popupHeight) return
        w.setSize(300, popupHeight)
        val radius = 24f
        w.shape = RoundRectangle2D.Float(0f, 0f, 300f, popupHeight.toFloat(), radius, radius)
        w.setLocation(trayPopupLocation(device.defaultConfiguration, mouse, w.width, w.height))
    }

    /**
     * While loading, name lengths are ignored; otherwise each name over 21 characters adds 17
     * pixels. For example, a 30-character workspace and a 10-character station give 185 + 17 +
     * buildProvenanceHeight.
     */
    private fun loggedPopupHeight(workspaceName: String, stationName: String, isLoading: Boolean): Int {
        if (isLoading) return 185 + buildProvenanceHeight
        val extraWorkspaceLine = workspaceName.length > 21
        val extraStationLine = stationName.length > 21
        val extraLines = listOf(extraWorkspaceLine, extraStationLine).count { it }
        val extraLineHeight = extraLines * 17
        return 185 + extraLineHeight + buildProvenanceHeight
    }

    fun hide() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { hide() }
            return
        }
        val previousWindow = window
        // The field is cleared before dispose, so the focus-lost callback's identity check no
        // longer matches the disposed window and does not call hide again.
        window = null
        previousWindow?.dispose()
        anchorPoint = null
        anchorDevice = null
    }
}
