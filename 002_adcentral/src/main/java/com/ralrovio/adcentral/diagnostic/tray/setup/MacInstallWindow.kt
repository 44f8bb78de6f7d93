/*
 * MacInstallWindow builds a Swing-hosted Compose window whose content is redrawn from one
 * observable state value. start() runs the injected install function on a background thread and
 * feeds its progress strings back onto the event dispatch thread as Working states. When the
 * install ends, success or cancellation disposes the window and calls onExit; a
 * MacAgentsRunningException becomes a CloseRequired state and any other error becomes a Failed
 * state, both of which the user can act on. close() marks the window as closing and interrupts the
 * worker, or finishes at once when none runs. Every assignment to state, window, worker and
 * closing happens inside onEdt, and MacInstallContent with its helpers only renders the state they
 * are given.
 */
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
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.diagnostic.tray.compose.formatAgentDisplayVersion

/**
 * Compose-based macOS installer window.
 */
internal class MacInstallWindow(
    private val destination: File,
    private val install: (closeRunningAgents: Boolean, onProgress: (String) -> Unit) -> Unit,
    private val onExit: () -> Unit = { exitProcess(0) },
) {
    // Backed by Compose snapshot state, so assigning it recomposes the content set in show().
    private var state by mutableStateOf<MacInstallState>(MacInstallState.Ready)
    // Created on the first show() and reused afterwards; finish() clears it after disposing the
    // frame.
    private var window: ComposeWindow? = null
    // Volatile because cancelAndAwait() may read it off the event dispatch thread; it stays
    // non-null from start until the completion callback clears it.
    @Volatile private var worker: Thread? = null
    // Set once by close() and never reset; it blocks further starts, progress updates and showing
    // the window.
    private var closing = false

    internal val isInstalling: Boolean get() = worker != null

    fun show() {
        onEdt {
            // Reuses an existing frame, so repeated show() calls only bring the same window
            // forward.
            val frame = window ?: ComposeWindow().also { created ->
                created.title = "Install Checkup Agent"
                // The close button reaches close() through the listener below, so a running
                // install is interrupted instead of the window just disappearing.
                created.defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
                created.background = Color.WHITE
                // The preferred size of 520 by 595 drives pack(); the packed size is then clamped
                // to the screen.
                created.contentPane.preferredSize = Dimension(520, 595)
                created.minimumSize = Dimension(360, 360)
                // A missing icon resource leaves iconImage null instead of throwing.
                created.iconImage = ClassLoader
                    .getSystemResourceAsStream("icons/icon64.png")
                    ?.use(ImageIO::read)
                created.addWindowListener(object : WindowAdapter() {
                    override fun windowClosing(event: WindowEvent) = close()
                })
                // Reading state inside this lambda is what makes each later assignment to state
                // trigger recomposition.
                created.setContent {
                    MacInstallContent(
                        state = state,
                        destination = destination.path,
                        onInstall = ::start,
                        onClose = ::close,
                    )
                }
                created.pack()
                // maximumWindowBounds is the usable screen area; on a 1440 by 500 area the 595
                // height shrinks to 500 while the width stays 520.
                val maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().maximumWindowBounds
                created.setSize(
                    created.width.coerceAtMost(maxBounds.width),
                    created.height.coerceAtMost(maxBounds.height),
                )
                created.setLocationRelativeTo(null)
                window = created
            }
            // After close() the frame is never made visible again, even if show() is called late.
            if (!closing) {
                frame.isVisible = true
                activateSetupWindow(frame)
            }
        }
    }

    // Ignored while closing or while an install already runs, so a double click starts only one
    // worker.
    internal fun start() = onEdt {
        if (closing || worker != null) return@onEdt
        // Reaching start from CloseRequired means the user agreed to close the running agents, so
        // the install is told to close them.
        val closeRunningAgents = state is MacInstallState.CloseRequired
        state = MacInstallState.Working("Preparing installation")
        worker = Thread({
            val failure = runCatching {
                // Progress is moved to the event dispatch thread and dropped once closing, so a
                // late message cannot replace the Closing state.
                install(closeRunningAgents) { onEdt { if (!closing) state = MacInstallState.Working(it) } }
            }.exceptionOrNull()
            // Clearing worker first lets start() run again after a failure and re-enables the
            // running check in start().
            onEdt {
                worker = null
                // A finished or cancelled install closes the window.
                if (closing || failure == null) {
                    finish()
                    return@onEdt
                }
                // For example, an exception carrying two agents with installing = false yields
                // CloseRequired with the button Close Agent and Open; a failure with a null
                // message falls back to the generic text.
                state = when (failure) {
                    is MacAgentsRunningException -> MacInstallState.CloseRequired(failure.agents, failure.installing)
                    else -> MacInstallState.Failed(failure.message ?: "Installation failed. Please try again.")
                }
            }
        }, "checkup-mac-install").apply { start() }
    }

    // Idempotent: every call after the first returns at once.
    internal fun close() = onEdt {
        if (closing) return@onEdt
        closing = true
        state = MacInstallState.Closing
        // With a worker, interrupting only requests a stop, and finish() runs later from the
        // worker's completion callback because closing is now true; without a worker the window
        // closes immediately.
        worker?.interrupt() ?: finish()
    }

    /** Interrupts the installer thread and waits up to seven seconds for it to stop. */
    fun cancelAndAwait() {
        // Runs on the calling thread without onEdt, relying on worker being volatile; with no
        // worker it does nothing.
        worker?.run {
            interrupt()
            // Joining from the worker itself would block for the full seven seconds, so that case
            // only interrupts.
            if (this != Thread.currentThread()) join(7_000)
        }
    }

    // Called only from onEdt blocks; onExit defaults to ending the process with status 0.
    private fun finish() {
        window?.dispose()
        window = null
        onExit()
    }

    // Runs inline when already on the event dispatch thread, so calls from button handlers act
    // synchronously instead of being queued.
    private fun onEdt(action: () -> Unit) {
        if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
    }
}

/**
 * Renders whatever state is passed and reports clicks through onInstall and onClose; darkTheme
 * defaults to the system setting.
 */
@Composable
internal fun MacInstallContent(
    state: MacInstallState,
    destination: String,
    onInstall: () -> Unit,
    onClose: () -> Unit,
    darkTheme: Boolean = isSystemInDarkTheme(),
) {
    SetupTheme(SetupPlatform.MACOS, darkTheme) {
        Surface(Modifier.fillMaxSize()) {
            Column {
                SetupSteps(false, false, true)
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                // Fills the space between the two dividers, so maxHeight measures only what is
                // left for the body.
                BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
                    // With enough height, status and actions stay below the scrolling area
                    val pinActions = maxHeight >= 400.dp
                    Column(Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 24.dp)) {
                        Box(Modifier.weight(1f).fillMaxWidth(), Alignment.TopStart) {
                            Column(
                                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.spacedBy(18.dp),
                            ) {
                                SetupBrand()
                                Text(
                                    "Install and open",
                                    Modifier.semantics { heading() },
                                    style = MaterialTheme.typography.titleLarge,
                                )
                                Text(
                                    "Install Checkup Agent on this Mac, then connect your existing Checkup account.",
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                                Text("Applications", style = MaterialTheme.typography.titleSmall)
                                Text(
                                    destination,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                // Below 400 dp, say at 380 dp, status and buttons scroll with the
                                // text so they remain reachable on short windows.
                                if (!pinActions) {
                                    MacInstallStatus(state)
                                    MacInstallActions(state, onInstall, onClose)
                                }
                            }
                        }
                        // At 400 dp or more they sit outside the scroll box, which takes weight 1f
                        // above them and scrolls on its own.
                        if (pinActions) {
                            MacInstallStatus(state)
                            MacInstallActions(state, onInstall, onClose)
                        }
                    }
                }
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                Column(
                    Modifier.fillMaxWidth().padding(22.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            "Secure browser sign-in",
                            Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Text(
                            "macOS",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The version line appears only in non-production builds that have a non-blank
                    // build number.
                    if (!BuildKonfig.isProd && BuildKonfig.buildNumber.isNotBlank()) {
                        Text(
                            "Version ${formatAgentDisplayVersion(BuildKonfig.agentVersion)}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun MacInstallStatus(state: MacInstallState) {
    Column(Modifier.fillMaxWidth().padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // This when covers every state of the sealed interface, so adding a state requires a new
        // branch here.
        when (state) {
            is MacInstallState.Working -> {
                LinearProgressIndicator(Modifier.fillMaxWidth())
                // A polite live region lets screen readers announce each new progress step without
                // interrupting.
                Text(
                    state.title,
                    Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            is MacInstallState.Failed -> Text(
                state.message,
                Modifier.semantics { liveRegion = LiveRegionMode.Polite },
                color = MaterialTheme.colorScheme.error,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = MaterialTheme.typography.bodyMedium,
            )
            MacInstallState.Closing -> Text(
                "Finishing cancellation",
                style = MaterialTheme.typography.bodyMedium,
            )
            is MacInstallState.CloseRequired -> Text(
                buildString {
                    append("Checkup Agent is already running. Would you like to close it to continue ")
                    // installing = true asks to install the new version; false asks to open the
                    // version already installed.
                    append(if (state.installing) "installing the new version" else "opening the latest installed version")
                    append("? Any active device operations will stop.")
                },
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            )
            // Ready shows no status text.
            MacInstallState.Ready -> Unit
        }
    }
}

@Composable
private fun MacInstallActions(state: MacInstallState, onInstall: () -> Unit, onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Enabled only in Ready, Failed and CloseRequired; while Working or Closing it is
        // disabled, and start() also refuses a run while a worker exists.
        Button(
            onInstall,
            Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = state == MacInstallState.Ready || state is MacInstallState.Failed || state is MacInstallState.CloseRequired,
            shape = RoundedCornerShape(6.dp),
        ) {
            // Labels follow the state: Retry after a failure, a close-and-continue label when
            // agents are running, otherwise Install and Open.
            Text(
                if (state is MacInstallState.Failed) "Retry"
                else if (state is MacInstallState.CloseRequired) {
                    if (state.installing) "Close Agent and Install" else "Close Agent and Open"
                } else "Install and Open",
            )
        }
        // Cancel stays enabled while Working so it can interrupt the install, and is disabled only
        // once closing has begun.
        TextButton(
            onClose,
            Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = state != MacInstallState.Closing,
        ) {
            Text("Cancel")
        }
    }
}
