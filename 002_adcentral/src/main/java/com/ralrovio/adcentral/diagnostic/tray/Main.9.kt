package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.diagnostic.tray.updates.AgentUpdates
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import java.awt.Image
import java.awt.Point
import java.awt.SystemTray
import java.awt.TrayIcon
import java.awt.event.ActionEvent
import java.awt.event.MouseEvent
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JMenuItem
import javax.swing.SwingUtilities
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Single shared instance: the click handlers and the menu refresh all read its available field to
 * decide whether an update is pending.
 */
internal val agentUpdates = AgentUpdates()

/**
 * Read inside SwingUtilities.invokeLater blocks and directly in native tray callbacks, so writes
 * must be visible across threads.
 */
@Volatile
internal var serverUpdateRequired: Boolean = false

/**
 * Both tray paths call this only after their icon is in place, so an update popup always has a
 * tray anchor to attach to.
 */
private fun startUpdateChecks(
    appScope: CoroutineScope,
    updatePopup: UpdatePopupController,
) {
    startAutoupdateWatcher(appScope, updatePopup)
}

private fun handleSecondaryTrayClick(
    windowsPopupClick: WindowsTrayPopupClick,
    macPopupClick: MacTrayPopupClick,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
) {
    // Both click trackers are cleared so that a secondary click does not count as half of a
    // primary open or close toggle.
    windowsPopupClick.reset()
    macPopupClick.reset()

    // While any update is pending, every other popup is closed, including the preparation window,
    // and only the update popup may show.
    if (serverUpdateRequired || agentUpdates.available != null) {
        preparationWindow?.hide()
        unlinkPopup.hide()
        authPopup.hide()
        loggedPopup.hide()
        codePopup.hide()
        labelPrinterPopup.hide()
        showRequiredUpdatePopup(updatePopup)
    } else {
        // With no update pending, the preparation window is left as it is. Only the tray popups
        // are closed.
        if (unlinkPopup.isVisible) {
            unlinkPopup.hide()
        }
        authPopup.hide()
        loggedPopup.hide()
        updatePopup.hide()
        codePopup.hide()
        labelPrinterPopup.hide()
    }
}

@Suppress("UnsafeCallOnNullableType")
private fun setupTrayApp(
    windowsMenuMonitor: Ref.ObjectRef<WindowsTrayMenuMonitor?>,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayTemplateIcon: Image,
    quitSwing: JMenuItem,
    preparationWindow: PreparationWindowController?,
    loginOrStatusSwing: JMenuItem,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    trayPopupAnchor: AtomicReference<Point?>,
    unlinkPopup: UnlinkPopupController,
    shutdown: AgentShutdown,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    windowsPopupClick: WindowsTrayPopupClick,
    trayImageAutoSize: Boolean,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    shutdownAction: AtomicReference<(() -> Unit)?>,
    macPopupClick: MacTrayPopupClick,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
) {
    // On macOS the native status item is tried first. If createOrNull returns null, setup falls
    // through to the AWT SystemTray path below.
    if (Platform.os == OS.DARWIN) {
        val nativeTray =
            MacNativeStatusItem.createOrNull(
                imageBytes = trayImageBytes(),
                menuItems = {
                    startTrayAppCurrentTrayMenuItems(
                        preparationWindow = preparationWindow,
                        dependencies = dependencies,
                        loginFlow = loginFlow,
                        appScope = appScope,
                        trayPopupAnchor = trayPopupAnchor,
                        unlinkPopup = unlinkPopup,
                        shutdown = shutdown,
                        authPopup = authPopup,
                        loggedPopup = loggedPopup,
                        trayIcon = trayIcon,
                        lastOnlineStatus = lastOnlineStatus,
                        trayImageAutoSize = trayImageAutoSize,
                        macStatusItem = macStatusItem,
                        browserLogin = browserLogin,
                        loginInProgress = loginInProgress,
                        codePopup = codePopup,
                        labelPrinterPopup = labelPrinterPopup,
                        updatePopup = updatePopup,
                        shutdownAction = shutdownAction,
                    )
                },
                onStatusItemLocation = { location ->
                    onTrayPopupLocation(trayPopupAnchor, codePopup, location)
                },
                onPrimaryPress = { pressCount ->
                    onMacTrayPress(
                        macPopupClick = macPopupClick,
                        authPopup = authPopup,
                        loggedPopup = loggedPopup,
                        preparationWindow = preparationWindow,
                        unlinkPopup = unlinkPopup,
                        codePopup = codePopup,
                        labelPrinterPopup = labelPrinterPopup,
                        updatePopup = updatePopup,
                        dependencies = dependencies,
                        loginFlow = loginFlow,
                        appScope = appScope,
                        trayPopupAnchor = trayPopupAnchor,
                        shutdown = shutdown,
                        trayIcon = trayIcon,
                        lastOnlineStatus = lastOnlineStatus,
                        trayImageAutoSize = trayImageAutoSize,
                        macStatusItem = macStatusItem,
                        browserLogin = browserLogin,
                        loginInProgress = loginInProgress,
                        pressCount = pressCount,
                    )
                },
                onContextMenu = {
                    val updateAvailable = serverUpdateRequired || agentUpdates.available != null
                    SwingUtilities.invokeLater {
                        handleSecondaryTrayClick(
                            windowsPopupClick = windowsPopupClick,
                            macPopupClick = macPopupClick,
                            preparationWindow = preparationWindow,
                            unlinkPopup = unlinkPopup,
                            authPopup = authPopup,
                            loggedPopup = loggedPopup,
                            codePopup = codePopup,
                            labelPrinterPopup = labelPrinterPopup,
                            updatePopup = updatePopup,
                        )
                    }
                    // The native menu is only shown while no update is pending.
                    !updateAvailable
                },
                onClosed = { codePopup.hide() },
            )
        // From here on the native item owns the menu. refreshNativeTrayMenu points at its
        // refreshMenu, so later refreshes skip the AWT branch.
        if (nativeTray != null) {
            macStatusItem.element = nativeTray
            refreshNativeTrayMenu.element =
                nativeTray::refreshMenu

            nativeTray.updateTooltip(startTrayAppTrayTooltip(false))
            // The menu is built once right away, so the first click sees current items without
            // waiting for a state change.
            refreshNativeTrayMenu.element?.invoke()
            if (!BuildKonfig.isProd()) {
                println("macOS native tray initialized -> ${nativeTray.displayState()}")
            }
            startUpdateChecks(appScope, updatePopup)
            // This call comes before the return, so the AWT icon, mouse listener and quit listener
            // below are never set up on this path.
            keepMacNativeTrayAlive()
            return
        }
    }

    // Reached on every OS where the native item was not created. With no tray support, startup
    // fails here.
    if (!SystemTray.isSupported()) {
        throw IllegalArgumentException("system tray not supported")
    }
    if (Platform.os == OS.WINDOWS) {
        // The monitor must exist before the WindowsTrayIcon is built. Its consumeContextRequest
        // callback reads windowsMenuMonitor.element, and a null element means the request is not
        // consumed.
        windowsMenuMonitor.element = WindowsTrayMenuMonitor.start(::println)
    }
    val tray = SystemTray.getSystemTray()
    trayIcon.element =
        if (Platform.os == OS.WINDOWS) {
            WindowsTrayIcon(
                image = trayTemplateIcon,
                tooltip = startTrayAppTrayTooltip(false),
                consumeContextRequest = { consumeWindowsContext(windowsMenuMonitor, it) },
            )
        } else {
            TrayIcon(trayTemplateIcon, startTrayAppTrayTooltip(false))
        }.apply {
            // The same autosize flag is passed on to the online and offline icon updates, so the
            // icon keeps one sizing mode.
            isImageAutoSize = trayImageAutoSize
        }

    // A null popupMenu means a right click opens no AWT menu. This happens while an update is
    // pending (the click handler shows the update popup instead) and while auth is still Checking.
    refreshNativeTrayMenu.element = {
        trayIcon.element?.popupMenu =
            if (serverUpdateRequired || agentUpdates.available != null) {
                null
            } else {
                if (dependencies.authManager.authStateFlow.value is AuthState.Checking) {
                    null
                } else {
                    nativeTrayMenu(
                        items =
                            startTrayAppCurrentTrayMenuItems(
                                preparationWindow = preparationWindow,
                                dependencies = dependencies,
                                loginFlow = loginFlow,
                                appScope = appScope,
                                trayPopupAnchor = trayPopupAnchor,
                                unlinkPopup = unlinkPopup,
                                shutdown = shutdown,
                                authPopup = authPopup,
                                loggedPopup = loggedPopup,
                                trayIcon = trayIcon,
                                lastOnlineStatus = lastOnlineStatus,
                                trayImageAutoSize = trayImageAutoSize,
                                macStatusItem = macStatusItem,
                                browserLogin = browserLogin,
                                loginInProgress = loginInProgress,
                                codePopup = codePopup,
                                labelPrinterPopup = labelPrinterPopup,
                                updatePopup = updatePopup,
                                shutdownAction = shutdownAction,
                            ),
                        macNativePopup = Platform.os == OS.WINDOWS,
                    )
                }
            }
    }
    // Initial build of the menu. Later calls come from mouseReleased and login changes.
    refreshNativeTrayMenu.element?.invoke()

    startTrayAppWireLoginItemForPopup(
        loginItem = loginOrStatusSwing,
        updatePopup = updatePopup,
        dependencies = dependencies,
        preparationWindow = preparationWindow,
        authPopup = authPopup,
        browserLogin = browserLogin,
        loginInProgress = loginInProgress,
        unlinkPopup = unlinkPopup,
        loggedPopup = loggedPopup,
        codePopup = codePopup,
        labelPrinterPopup = labelPrinterPopup,
        lastOnlineStatus = lastOnlineStatus,
        trayIcon = trayIcon,
        trayImageAutoSize = trayImageAutoSize,
        macStatusItem = macStatusItem,
        trayPopupAnchor = trayPopupAnchor,
        appScope = appScope,
        loginFlow = loginFlow,
        shutdown = shutdown,
    )
    // Quitting goes through shutdownAction, so the same path runs however the quit is triggered.
    quitSwing.addActionListener { startTrayAppQuitAgent(shutdown, shutdownAction) }

    // trayIcon.element was assigned earlier in this function, so the non-null assertion holds
    // here.
    trayIcon.element!!.addMouseListener(
        trayMouseListener(
            windowsPopupClick = windowsPopupClick,
            refreshNativeTrayMenu = refreshNativeTrayMenu,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            codePopup = codePopup,
            trayPopupAnchor = trayPopupAnchor,
            macPopupClick = macPopupClick,
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
            dependencies = dependencies,
            loginFlow = loginFlow,
            appScope = appScope,
            shutdown = shutdown,
            trayIcon = trayIcon,
            lastOnlineStatus = lastOnlineStatus,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
        ),
    )

    // The icon is added only after its listener is attached, so no click can arrive before the
    // handlers exist.
    tray.add(trayIcon.element)
    if (!BuildKonfig.isProd()) {
        println("AWT tray initialized -> platform=${Platform.os} iconAdded=true")
    }
    startUpdateChecks(appScope, updatePopup)
}

/**
 * The anchor is stored on the calling thread. The popup is hidden on the Swing event thread,
 * because callers may run on a native thread.
 */
private fun onTrayPopupLocation(
    trayPopupAnchor: AtomicReference<Point?>,
    codePopup: CodePopupController,
    location: Point,
) {
    startTrayAppCaptureTrayPopupAnchor(trayPopupAnchor, location)
    SwingUtilities.invokeLater { codePopup.hide() }
}

private fun onMacTrayPress(
    macPopupClick: MacTrayPopupClick,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    trayPopupAnchor: AtomicReference<Point?>,
    shutdown: AgentShutdown,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    pressCount: Long,
) {
    // Popup state is read and changed only on the Swing event thread. The native pressCount is
    // passed through unchanged.
    SwingUtilities.invokeLater {
        handleMacPrimaryPress(
            macPopupClick = macPopupClick,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            codePopup = codePopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
            dependencies = dependencies,
            loginFlow = loginFlow,
            appScope = appScope,
            trayPopupAnchor = trayPopupAnchor,
            shutdown = shutdown,
            trayIcon = trayIcon,
            lastOnlineStatus = lastOnlineStatus,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
            pressCount = pressCount,
        )
    }
}

private fun handleMacPrimaryPress(
    macPopupClick: MacTrayPopupClick,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    trayPopupAnchor: AtomicReference<Point?>,
    shutdown: AgentShutdown,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    pressCount: Long,
) {
    // macPopupClick decides, from the press count and whether the auth or logged popup is visible,
    // if this press opens or closes the popup.
    startTrayAppHandlePrimaryTrayClick(
        preparationWindow = preparationWindow,
        unlinkPopup = unlinkPopup,
        authPopup = authPopup,
        loggedPopup = loggedPopup,
        codePopup = codePopup,
        labelPrinterPopup = labelPrinterPopup,
        updatePopup = updatePopup,
        dependencies = dependencies,
        appScope = appScope,
        lastOnlineStatus = lastOnlineStatus,
        trayIcon = trayIcon,
        trayImageAutoSize = trayImageAutoSize,
        macStatusItem = macStatusItem,
        trayPopupAnchor = trayPopupAnchor,
        browserLogin = browserLogin,
        loginInProgress = loginInProgress,
        loginFlow = loginFlow,
        shutdown = shutdown,
        shouldOpen =
            macPopupClick.primaryClick(
                pressCount = pressCount,
                popupVisible = authPopup.isVisible || loggedPopup.isVisible,
            ),
    )
}

/**
 * Returns false when no monitor was started, which is always the case off Windows.
 */
private fun consumeWindowsContext(
    windowsMenuMonitor: Ref.ObjectRef<WindowsTrayMenuMonitor?>,
    it: Long,
): Boolean = windowsMenuMonitor.element?.consumeContextRequest(it) ?: false

private fun trayMouseListener(
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    codePopup: CodePopupController,
    windowsPopupClick: WindowsTrayPopupClick,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    trayPopupAnchor: AtomicReference<Point?>,
    macPopupClick: MacTrayPopupClick,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    shutdown: AgentShutdown,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
) = object : java.awt.event.MouseAdapter() {
    // Both primary and secondary handling start on press. Release only refreshes the menu.
    override fun mousePressed(e: MouseEvent) {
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
            loginFlow = loginFlow,
            appScope = appScope,
            shutdown = shutdown,
            trayIcon = trayIcon,
            lastOnlineStatus = lastOnlineStatus,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
            event = e,
        )
    }

    override fun mouseReleased(e: MouseEvent) {
        // Unlike the press path, this check looks only at serverUpdateRequired. A pending agent
        // update alone still lets the menu refresh.
        if (serverUpdateRequired) {
            showRequiredUpdatePopup(updatePopup)
            return
        }
        // The popup trigger flag is platform dependent, so the right-button check is needed as
        // well.
        if (e.isPopupTrigger || SwingUtilities.isRightMouseButton(e)) {
            refreshNativeTrayMenu.element?.invoke()
        }
    }
}

@Suppress("LongParameterList")
internal fun handleTrayMouseClick(
    codePopup: CodePopupController,
    windowsPopupClick: WindowsTrayPopupClick,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    trayPopupAnchor: AtomicReference<Point?>,
    macPopupClick: MacTrayPopupClick,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    shutdown: AgentShutdown,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    event: MouseEvent,
) {
    // The anchor is captured from the event before anything else, so a popup opened by this click
    // is positioned at this click.
    startTrayAppCaptureTrayPopupAnchor(trayPopupAnchor, event.locationOnScreen)
    codePopup.hide()
    // Popup trigger and right button are checked before left, so a trigger press never opens the
    // primary popup.
    if (event.isPopupTrigger || SwingUtilities.isRightMouseButton(event)) {
        handleSecondaryTrayClick(
            windowsPopupClick = windowsPopupClick,
            macPopupClick = macPopupClick,
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            codePopup = codePopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
        )
    } else if (SwingUtilities.isLeftMouseButton(event)) {
        // Off Windows shouldOpen is always false. Because of the short-circuit,
        // windowsPopupClick.released is not called at all there.
        startTrayAppHandlePrimaryTrayClick(
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            codePopup = codePopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
            dependencies = dependencies,
            appScope = appScope,
            lastOnlineStatus = lastOnlineStatus,
            trayIcon = trayIcon,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            trayPopupAnchor = trayPopupAnchor,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
            loginFlow = loginFlow,
            shutdown = shutdown,
            shouldOpen =
                Platform.os == OS.WINDOWS &&
                    windowsPopupClick.released(
                        authPopup.isVisible || loggedPopup.isVisible,
                    ),
        )
    }
}

private fun showLoginFromMenu(
    updatePopup: UpdatePopupController,
    loginFlow: DesktopBrowserLogin,
    dependencies: RootDependencies,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    loginOrStatusSwing: JMenuItem,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    trayPopupAnchor: AtomicReference<Point?>,
    appScope: CoroutineScope,
    shutdown: AgentShutdown,
    it: ActionEvent,
) {
    // Login is blocked while the server requires an update. The user sees the update popup
    // instead.
    if (serverUpdateRequired) {
        showRequiredUpdatePopup(updatePopup)
        return
    }

    // Any browser login still running is cancelled first, so two flows never compete for the same
    // login state.
    loginFlow.cancel()
    startTrayAppShowLogin(
        updatePopup = updatePopup,
        lastOnlineStatus = lastOnlineStatus,
        statusSwing = loginOrStatusSwing,
        trayIcon = trayIcon,
        trayImageAutoSize = trayImageAutoSize,
        macStatusItem = macStatusItem,
        refreshNativeTrayMenu = refreshNativeTrayMenu,
        dependencies = dependencies,
        preparationWindow = preparationWindow,
        authPopup = authPopup,
        browserLogin = browserLogin,
        loginInProgress = loginInProgress,
        unlinkPopup = unlinkPopup,
        loggedPopup = loggedPopup,
        codePopup = codePopup,
        labelPrinterPopup = labelPrinterPopup,
        trayPopupAnchor = trayPopupAnchor,
        appScope = appScope,
        loginFlow = loginFlow,
        shutdown = shutdown,
    )
    // Sign-out and the offline icon follow the login popup, so the tray shows offline until the
    // new login completes.
    dependencies.authRepository.signOut()
    startTrayAppSetTrayOnline(lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, false)
}

/**
 * URLEncoder uses form encoding: "a b&c" becomes "a+b%26c", with the space turned into "+", not
 * "%20".
 */
private fun encode(v: String): String = URLEncoder.encode(v, StandardCharsets.UTF_8)

// Formats one login query parameter as "key=value" with both parts URL-encoded.
private fun encodeQueryPair(pair: Pair<String, String>): CharSequence {
    // Example: ("next", "a/b c") gives "next=a%2Fb+c". Joining several pairs with "&" is left to
    // the caller.
    val (k, v) = pair
    return "${encode(k)}=${encode(v)}"
}
