/*
 * Shows a small undecorated, always-on-top Compose popup near the system tray and uses it to walk
 * through an update check. show builds the window once on the Swing event thread, and later calls
 * only replace the shared content state, from which the card recomposes. checkForUpdates first
 * shows a busy card and then runs a single check coroutine on the Swing dispatcher. The check
 * result picks the next card, and each card has its own click action. hide disposes the window,
 * and Escape, focus loss and some click actions call it.
 */
package com.ralrovio.adcentral.diagnostic.tray

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.awt.ComposeWindow
import com.ralrovio.adcentral.diagnostic.tray.compose.UpdatePopupCard
import com.ralrovio.adcentral.diagnostic.tray.updates.UpdateCheckResult
import java.awt.Color
import java.awt.GraphicsEnvironment
import java.awt.Insets
import java.awt.MouseInfo
import java.awt.Point
import java.awt.Rectangle
import java.awt.Toolkit
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing

class UpdatePopupController(private val scope: CoroutineScope) {
    /**
     * Read inside the window's composition, so assigning a new Content redraws the open card
     * without rebuilding the window.
     */
    private val content: MutableState<Content> = mutableStateOf(Content(onClick = {}))
    @Volatile
    private var window: ComposeWindow? = null
    private var checkJob: Job? = null

    fun show(
        anchorOnScreen: Point? = null,
        title: String = "New version available",
        message: String = "A new Checkup Agent version is ready to install. Install now to continue using the agent.",
        action: String = "Install Now",
        busy: Boolean = false,
        onClick: () -> Unit,
    ) {
        // Each public entry point re-posts itself to the event thread, so window creation and
        // disposal happen on one thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { show(anchorOnScreen, title, message, action, busy, onClick) }
            return
        }
        content.value = Content(title, message, action, busy, onClick)
        // An already visible popup just picks up the new content
        if (window?.isShowing == true) return

        // The pointer position only picks which screen the popup opens on; if no screen contains
        // it, the default screen is used.
        val mouse = anchorOnScreen ?: MouseInfo.getPointerInfo().location
        val ge = GraphicsEnvironment.getLocalGraphicsEnvironment()
        val device = ge.screenDevices.firstOrNull { it.defaultConfiguration.bounds.contains(mouse) }
            ?: ge.defaultScreenDevice
        val gc = device.defaultConfiguration
        val screenBounds = gc.bounds
        val insets = Toolkit.getDefaultToolkit().getScreenInsets(gc)
        val w = ComposeWindow(gc)
        w.isUndecorated = true
        w.isAlwaysOnTop = true
        w.setSize(290, 285)
        w.shape = RoundRectangle2D.Float(0f, 0f, 290f, 285f, 24f, 24f)
        // Worked example: a 1920x1080 screen at the origin with a 40px bottom inset, not on macOS,
        // gives anchor (1904, 1032), so x = 1759 and y = 1032 - 285 - 10 = 737 before
        // clampedPopupLocation adjusts it.
        val anchor = anchorOnScreen ?: guessTrayAnchor(screenBounds, insets)
        val x = anchor.x - w.width / 2
        // Open below the anchor when the tray sits at the top of the screen, otherwise above it
        val trayIsTop = insets.top > 0 && (insets.bottom == 0 || isMac())
        val y = if (trayIsTop) anchor.y + 10 else anchor.y - w.height - 10
        w.setLocation(clampedPopupLocation(gc, x, y, w.width, w.height))
        w.addKeyListener(object : KeyAdapter() {
            override fun keyPressed(e: KeyEvent) {
                if (e.keyCode == KeyEvent.VK_ESCAPE) hide()
            }
        })
        w.setContent {
            MaterialTheme {
                val value = content.value
                UpdatePopupCard(
                    title = value.title,
                    message = value.message,
                    action = value.action,
                    busy = value.busy,
                    onClick = value.onClick,
                )
            }
        }
        // Nearly transparent background so only the rounded shape is visible
        w.background = Color(0, 0, 0, 1)
        window = w
        installDismissOnFocusLost(w) {
            // The identity check keeps a stale focus-lost callback from closing a popup that has
            // since replaced this one.
            if (window === w) hide()
        }
        showPopupWindow(w)
    }

    fun checkForUpdates(install: Boolean = false) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { checkForUpdates(install) }
            return
        }
        show(
            title = "Checking for updates",
            message = "Checking for a newer Checkup Agent version.",
            action = "Checking...",
            busy = true,
            onClick = {},
        )
        // A second call during a running check only resets the busy card; no new check starts.
        if (checkJob?.isActive == true) return
        // Runs on the Swing dispatcher, so the show and hide calls below stay on the event thread.
        checkJob = scope.launch(Dispatchers.Swing) {
            when (val result = agentUpdates.check()) {
                is UpdateCheckResult.Available -> if (install) {
                    val value = agentUpdates.install()
                    // A null result from install closes the popup; any other value is shown as the
                    // error message.
                    if (value == null) {
                        hide()
                    } else {
                        showCheckError(value)
                    }
                } else {
                    // Offers an install: clicking reruns checkForUpdates with install = true,
                    // which checks again before installing.
                    show(
                        message = "Checkup Agent ${result.latest} is available. You are running ${result.current}.",
                        onClick = { checkForUpdates(install = true) },
                    )
                }
                is UpdateCheckResult.UpToDate -> if (com.ralrovio.adcentral.diagnostic.tray.serverUpdateRequired) {
                    // Being up to date locally while the server flag demands a newer version is
                    // treated as an error, and Try Again reruns the check.
                    showCheckError("The server requires a newer version, but it is not available in this release channel yet.")
                } else {
                    show(
                        title = "You're up to date",
                        message = "Checkup Agent ${result.current} is the latest version in this release channel.",
                        action = "Done",
                        onClick = { hide() },
                    )
                }
                is UpdateCheckResult.Unavailable -> showCheckError(result.message)
                is UpdateCheckResult.Failed -> showCheckError(result.message)
            }
        }
    }

    private fun showCheckError(message: String) {
        show(
            title = "Update unavailable",
            message = message,
            action = "Try Again",
            busy = false,
            onClick = { checkForUpdates(install = false) },
        )
    }

    fun hide() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { hide() }
            return
        }
        val previous = window
        // Cleared before dispose, so the focus-lost callback's identity check no longer matches
        // the disposed window.
        window = null
        previous?.dispose()
    }

    private fun isMac(): Boolean = System.getProperty("os.name").lowercase().contains("mac")
    /**
     * The fallback anchor sits 16px in from the right edge: just below the top inset on macOS,
     * otherwise just above the bottom inset.
     */
    private fun guessTrayAnchor(bounds: Rectangle, insets: Insets): Point =
        if (isMac()) Point(bounds.x + bounds.width - 16, bounds.y + insets.top + 8)
        else Point(bounds.x + bounds.width - 16, bounds.y + bounds.height - insets.bottom - 8)

    /**
     * The defaults mirror show's parameters; onClick has no default because every card needs its
     * own action.
     */
    private data class Content(
        val title: String = "New version available",
        val message: String = "A new Checkup Agent version is ready to install. Install now to continue using the agent.",
        val action: String = "Install Now",
        val busy: Boolean = false,
        val onClick: () -> Unit,
    )
}
