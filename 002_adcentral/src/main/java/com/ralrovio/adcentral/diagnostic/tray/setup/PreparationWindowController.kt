/*
 * Manages one reusable desktop window that shows agent preparation progress and account setup, and
 * runs every change to it on the Swing event thread through onEdt. The window is built on the
 * first show, and later shows only unhide it and bring it forward. Closing the window hides it,
 * and dispose drops it so that the next show builds a new one. The content reads the preparation
 * state flow, the account state and the bound actions, so updates made after show reach the open
 * window.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.window.setContent
import java.awt.Color
import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Toolkit
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.imageio.ImageIO
import javax.swing.SwingUtilities

class PreparationWindowController(
    private val preparation: AgentPreparation,
    private val onRetry: () -> Unit,
) {

    private var window: ComposeWindow? = null
    /**
     * Compose snapshot state read inside setContent, so updateAccount recomposes the open window
     * without rebuilding it.
     */
    private var accountState by mutableStateOf<AccountSetupState>(AccountSetupState.Checking)
    /**
     * The content calls these through wrapper lambdas, so actions bound after the window exists
     * still take effect; both default to doing nothing.
     */
    private var onConnect: () -> Unit = {}
    private var onBack: () -> Unit = {}

    val isVisible: Boolean
        get() = window?.isVisible == true

    fun bindLogin(action: () -> Unit) = onEdt { onConnect = action }

    fun bindBack(action: () -> Unit) = onEdt { onBack = action }

    fun updateAccount(state: AccountSetupState) = onEdt { accountState = state }

    fun show() {
        onEdt {
            // An existing frame is reused even while hidden; the new-frame path below runs only
            // when the window is absent or was disposed.
            window?.let {
                it.isVisible = true
                activateSetupWindow(it)
                return@onEdt
            }

            val environment = GraphicsEnvironment.getLocalGraphicsEnvironment()
            // Open on the screen under the mouse pointer, falling back to the default screen.
            val pointer = runCatching { MouseInfo.getPointerInfo()?.location }.getOrNull()
            // If the pointer is unknown or lies outside every screen, this is null and the default
            // screen is used.
            val screen = environment.screenDevices.firstOrNull {
                pointer != null && it.defaultConfiguration.bounds.contains(pointer)
            }
            val configuration = screen?.defaultConfiguration ?: environment.defaultScreenDevice.defaultConfiguration
            val bounds = configuration.bounds
            val insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration)
            // Usable area without the menu bar or taskbar; for example, 1920x1080 bounds with a 40
            // px bottom inset give 1920x1040.
            val availableWidth = bounds.width - insets.left - insets.right
            val availableHeight = bounds.height - insets.top - insets.bottom
            val frame = ComposeWindow(configuration)
            frame.title = "Checkup Agent"
            // Closing only hides the window; see the window listener below.
            frame.defaultCloseOperation = javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE
            frame.background = Color.WHITE
            frame.contentPane.preferredSize = Dimension(520, 595)
            // The minimum is 360 per side, but never more than the usable area on small screens.
            frame.minimumSize = Dimension(
                minOf(360, availableWidth),
                minOf(360, availableHeight),
            )
            // If the resource is missing, the icon stays null.
            frame.iconImage = ClassLoader
                .getSystemResourceAsStream("icons/icon64.png")
                ?.use { ImageIO.read(it) }
            frame.addWindowListener(object : WindowAdapter() {
                override fun windowClosing(event: WindowEvent) {
                    hide()
                }
            })
            frame.setContent {
                val current by preparation.state.collectAsState()
                PreparationContent(
                    state = current,
                    onRetry = onRetry,
                    onClose = { hide() },
                    accountState = accountState,
                    onConnect = { onConnect() },
                    onBack = { onBack() },
                    onHeightChanged = { contentHeight ->
                        SwingUtilities.invokeLater {
                            // Skips height callbacks queued for a frame that was disposed or
                            // replaced.
                            if (window === frame && frame.isDisplayable) {
                                fitSetupWindow(frame, contentHeight)
                            }
                        }
                    },
                )
            }
            // pack sizes the frame to the 520x595 preferred content size, and the clamp below cuts
            // it to the usable area, for example a usable height of 500 gives height 500.
            frame.pack()
            frame.setSize(
                minOf(frame.width, availableWidth),
                minOf(frame.height, availableHeight),
            )
            // Centres the frame in the usable area; with x at 0, no left inset, a usable width of
            // 1920 and a frame width of 520, x becomes 700.
            frame.setLocation(
                bounds.x + insets.left +
                    (availableWidth - frame.width) / 2,
                bounds.y + insets.top +
                    (availableHeight - frame.height) / 2,
            )
            // Stored before showing, so hasBeenShown and isVisible see this frame from here on.
            window = frame
            frame.isVisible = true
            activateSetupWindow(frame)
        }
    }

    /**
     * Keeps the frame so that the next show can reuse it.
     */
    fun hide() = onEdt { window?.isVisible = false }

    fun dispose() {
        onEdt {
            window?.dispose()
            window = null
        }
    }

    /**
     * invokeAndWait cannot run on the event thread, so the action runs directly there; from any
     * other thread the caller blocks until the action ends.
     */
    private fun onEdt(action: () -> Unit) {
        if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeAndWait(action)
    }

    /**
     * True from the first show until dispose.
     */
    val hasBeenShown: Boolean
        get() = window != null
}
