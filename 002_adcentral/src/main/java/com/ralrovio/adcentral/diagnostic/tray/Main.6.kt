package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.MacRunningAgent
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.diagnostic.tray.setup.logWindowsStartup
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import java.awt.Point
import java.awt.TrayIcon
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.swing.SwingUtilities
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

@Volatile private var serverUpdateRequired = false

private suspend fun handleAgentUnlinked(
    deps: RootDependencies,
    trayIcon: TrayIcon?,
    showLogin: () -> Unit,
) {
    // NonCancellable lets sign-out and the unlinked popup still run if the calling coroutine is
    // cancelled mid-way.
    withContext(NonCancellable) {
        try {
            deps.authRepository.signOut()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        withContext(Dispatchers.Swing) {
            showUnlinkedPopup(showLogin, trayIcon)
        }
    }
}

private fun StringBuilder.appendInstallLine(line: String) {
    appendLine(line)
}

// Parses the numeric major.minor.patch core, ignoring pre-release and build suffixes.
private fun parseAgentVersion(value: String): List<Int>? {
    val core = value.substringBefore('-').substringBefore('+')
    val parts = core.split('.')
    if (parts.size != 3) return null
    // The return inside map exits the whole function, so one non-numeric part gives null:
    // "1.2.3-beta+7" gives [1, 2, 3], while "1.x.3" and "1.2" give null.
    return parts.map { it.toIntOrNull() ?: return null }
}

private fun bundleName(agent: MacRunningAgent): CharSequence =
    agent.bundle.name

internal fun logMainInstallStep(message: String) =
    logMobileAgentInstallDebug(message)

internal fun logMainInstallOutput(message: String) =
    logMobileAgentInstallDebug(message)

internal fun logTrayStartup(message: String) {
    if (Platform.os == OS.WINDOWS) {
        logWindowsStartup(message)
    }
}

internal fun logTrayDebugLine(message: String) =
    logMobileAgentInstallDebug(message)

private fun trayPopupFocusDismissed(
    macPopupClick: MacTrayPopupClick,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    point: Point,
) {
    macPopupClick.focusDismissed(macStatusItem.element?.currentPrimaryClick())
}

private fun captureTrayPopupAnchor(trayPopupAnchor: AtomicReference<Point?>, point: Point) {
    // Point is mutable, so a copy is stored and another is returned on read, and callers never
    // share the stored anchor.
    trayPopupAnchor.set(Point(point))
}

private fun currentTrayPopupAnchor(trayPopupAnchor: AtomicReference<Point?>): Point? =
    trayPopupAnchor.get()?.let { Point(it) }

// Runs the shutdown action on its own thread and always exits the process afterwards.
private fun quitAgent(shutdown: AgentShutdown, shutdownAction: AtomicReference<(() -> Unit)?>) {
    // Once shutdown reports closing, further quit requests do nothing.
    if (shutdown.isClosing()) return
    Thread({
        try {
            shutdownAction.get()?.invoke()
        } finally {
            exitProcess(0)
        }
    }, "checkup-quit").start()
}

private fun currentDeviceId(deps: RootDependencies): String {
    val existing = deps.authManager.getDeviceId()
    // A blank id counts as missing; a new random id is stored so later calls reuse it.
    if (!existing.isNullOrBlank()) return existing
    return UUID.randomUUID().toString().also { deps.authManager.setDeviceId(it) }
}

private fun onEdt(block: () -> Unit) {
    SwingUtilities.invokeLater(block)
}

private fun trayTooltip(online: Boolean): String =
    if (online) "Checkup Agent - Online" else "Checkup Agent - Offline"

internal fun setTrayOnline(
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    online: Boolean,
) {
    // All tray and status-item changes happen on the Swing event thread.
    onEdt {
        lastOnlineStatus.element = online
        trayIcon.element?.toolTip = trayTooltip(online)
        trayIcon.element?.isImageAutoSize = trayImageAutoSize
        macStatusItem.element?.updateTooltip(trayTooltip(online))
    }
}

private fun blockForRequiredUpdate(
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    preparationWindow: PreparationWindowController?,
    loginRequestInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedInPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
) {
    serverUpdateRequired = true
    browserLogin.element?.cancel()
    preparationWindow?.hide()
    // The login flag is cleared here because the browser login was just cancelled.
    loginRequestInProgress.set(false)
    unlinkPopup.hide()
    authPopup.hide()
    loggedInPopup.hide()
    codePopup.hide()
    labelPrinterPopup.hide()
    showRequiredUpdatePopup(updatePopup)
}
