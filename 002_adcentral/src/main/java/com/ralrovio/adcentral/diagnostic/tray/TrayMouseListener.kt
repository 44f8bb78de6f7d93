/*
 * Routes mouse presses and releases on the tray icon into the agent's popup handling. A
 * popup-trigger or right press resets the Windows click tracker and rebuilds the native menu,
 * while a Windows left press only records whether a popup is open. Real click handling happens on
 * release in handleTrayMouseClick, which gets all the shared state the listener holds plus the
 * event. Each press therefore updates windowsPopupClick before its release is handled.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform

import java.awt.Point
import java.awt.TrayIcon
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import javax.swing.SwingUtilities

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Only press and release are overridden; the other MouseAdapter callbacks keep their empty bodies.
 */
internal class TrayMouseListener(
    private val windowsPopupClick: WindowsTrayPopupClick,
    private val refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    private val authPopup: AuthPopupController,
    private val loggedPopup: LoggedPopupController,
    private val codePopup: CodePopupController,
    private val trayPopupAnchor: AtomicReference<Point?>,
    private val macPopupClick: MacTrayPopupClick,
    private val preparationWindow: PreparationWindowController?,
    private val unlinkPopup: UnlinkPopupController,
    private val labelPrinterPopup: LabelPrinterPopupController,
    private val updatePopup: UpdatePopupController,
    private val dependencies: RootDependencies,
    private val appScope: CoroutineScope,
    private val lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    private val trayIcon: Ref.ObjectRef<TrayIcon?>,
    private val trayImageAutoSize: Boolean,
    private val macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    private val browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    private val loginInProgress: AtomicBoolean,
    private val loginFlow: DesktopBrowserLogin,
    private val shutdown: AgentShutdown,
) : MouseAdapter() {
    override fun mousePressed(e: MouseEvent) {
        // A popup trigger rebuilds the native menu; on Windows a left press remembers whether a popup was open.
        if (e.isPopupTrigger || SwingUtilities.isRightMouseButton(e)) {
            windowsPopupClick.reset()
            // The refresh function is read from its Ref at event time, so it can be installed
            // after construction; while it is null, the press only resets the tracker.
            refreshNativeTrayMenu.element?.invoke()
        } else if (Platform.os == OS.WINDOWS && SwingUtilities.isLeftMouseButton(e)) {
            // Visibility is sampled at press time, before the release is handled, and the tracker
            // carrying it is handed to handleTrayMouseClick on release; on other systems left
            // presses record nothing.
            windowsPopupClick.pressed(authPopup.isVisible || loggedPopup.isVisible)
        }
    }

    override fun mouseReleased(e: MouseEvent) {
        // Forwards every release whatever the button or platform, including releases of right
        // presses already handled above; any filtering by button is left to handleTrayMouseClick.
        handleTrayMouseClick(
            codePopup = codePopup,
            windowsPopupClick = windowsPopupClick,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            trayPopupAnchor = trayPopupAnchor,
            macPopupClick = macPopupClick,
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
            dependencies = dependencies,
            appScope = appScope,
            lastOnlineStatus = lastOnlineStatus,
            trayIcon = trayIcon,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
            loginFlow = loginFlow,
            shutdown = shutdown,
            event = e,
        )
    }
}
