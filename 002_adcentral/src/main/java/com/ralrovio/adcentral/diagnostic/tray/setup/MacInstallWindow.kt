package com.ralrovio.adcentral.diagnostic.tray.setup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.awt.ComposeWindow
import java.awt.Color
import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.io.File
import javax.imageio.ImageIO
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import kotlin.system.exitProcess

/**
 * Compose-based macOS installer window.
 */
internal class MacInstallWindow(
    private val destination: File,
    private val install: (closeRunningAgents: Boolean, onProgress: (String) -> Unit) -> Unit,
    private val onExit: () -> Unit = { exitProcess(0) },
) {
    private var state by mutableStateOf<MacInstallState>(MacInstallState.Ready)
    private var window: ComposeWindow? = null
    // Volatile because cancelAndAwait may read it off the event thread.
    @Volatile private var worker: Thread? = null
    private var closing = false

    internal val isInstalling: Boolean get() = worker != null

    fun show() {
        onEdt {
            val frame = window ?: ComposeWindow().also { created ->
                created.title = "Install Checkup Agent"
                // Closing goes through close(), so a running install is interrupted before the
                // window goes.
                created.defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
                created.background = Color.WHITE
                created.contentPane.preferredSize = Dimension(520, 595)
                created.minimumSize = Dimension(360, 360)
                created.iconImage = ClassLoader
                    .getSystemResourceAsStream("icons/icon64.png")
                    ?.use(ImageIO::read)
                created.addWindowListener(object : WindowAdapter() {
                    override fun windowClosing(event: WindowEvent) = close()
                })
                created.setContent {
                    MacInstallContent(
                        state = state,
                        destinationPath = destination.path,
                        onInstallClicked = ::start,
                        onCloseRequested = ::close,
                    )
                }
                created.pack()
                // Clamps the packed size to the usable screen area so small displays still fit the
                // window.
                val maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().maximumWindowBounds
                created.setSize(
                    created.width.coerceAtMost(maxBounds.width),
                    created.height.coerceAtMost(maxBounds.height),
                )
                created.setLocationRelativeTo(null)
                window = created
            }
            // Once close() has begun, show() never makes the window visible again.
            if (!closing) {
                frame.isVisible = true
                frame.activateSetupWindow()
            }
        }
    }

    internal fun start() = onEdt {
        // Only one install thread runs at a time, and clicks during closing are ignored.
        if (closing || worker != null) return@onEdt
        // A retry from CloseRequired asks the installer to close the listed agents first.
        val closeRunningAgents = state is MacInstallState.CloseRequired
        state = MacInstallState.Working("Preparing installation")
        worker = Thread({
            val failure = runCatching {
                // Progress that arrives after close() must not overwrite the Closing state.
                install(closeRunningAgents) { onEdt { if (!closing) state = MacInstallState.Working(it) } }
            }.exceptionOrNull()
            onEdt {
                worker = null
                // A finished or cancelled install closes the window.
                if (closing || failure == null) {
                    finish()
                    return@onEdt
                }
                state = when (failure) {
                    is MacAgentsRunningException -> MacInstallState.CloseRequired(failure.agents, failure.installing)
                    else -> MacInstallState.Failed(failure.message ?: "Installation failed. Please try again.")
                }
            }
        }, "checkup-mac-install").apply { start() }
    }

    internal fun close() = onEdt {
        if (closing) return@onEdt
        closing = true
        state = MacInstallState.Closing
        // With a worker running, its completion calls finish(); otherwise the exit happens now.
        worker?.interrupt() ?: finish()
    }

    /** Interrupts the installer thread and waits up to seven seconds for it to stop. */
    fun cancelAndAwait() {
        worker?.run {
            interrupt()
            // Joining the current thread would wait on itself, so the worker only interrupts
            // itself.
            if (this != Thread.currentThread()) join(7_000)
        }
    }

    private fun finish() {
        window?.dispose()
        window = null
        onExit()
    }

    // Calls from other threads are queued with invokeLater, so all state changes run on the EDT in
    // order.
    private fun onEdt(action: () -> Unit) {
        if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
    }
}
