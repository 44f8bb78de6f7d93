package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.server.config.ServerConfig
import java.awt.TrayIcon
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JMenuItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

// Tray login flow: starting the browser login, showing the auth popup, and keeping
// the tray icon, its tooltip and the login menu item in sync with online status.
// Members used here and declared elsewhere in the file:
//   fun showRequiredUpdatePopup(updatePopup: UpdatePopupController)
//   private fun buildLoginUrl(baseUrl: String, redirectUri: String, state: String, codeChallenge: String, extra: Map<String, String>): String
//   private fun currentTrayPopupAnchor(trayPopupAnchor: AtomicReference<Point>): Point
//   fun currentDeviceId(dependencies: RootDependencies): String
//   private fun onEdt(block: () -> Unit)
//   private fun trayTooltip(online: Boolean): String
//   fun blockForRequiredUpdate(browserLogin: Ref.ObjectRef<DesktopBrowserLogin>, preparationWindow: PreparationWindowController?, loginInProgress: AtomicBoolean, unlinkPopup: UnlinkPopupController, authPopup: AuthPopupController, loggedPopup: LoggedPopupController, codePopup: CodePopupController, labelPrinterPopup: LabelPrinterPopupController, updatePopup: UpdatePopupController)
//   suspend fun ensureAgentVersionCompatible(dependencies: RootDependencies, browserLogin: Ref.ObjectRef<DesktopBrowserLogin>, preparationWindow: PreparationWindowController?, loginInProgress: AtomicBoolean, unlinkPopup: UnlinkPopupController, authPopup: AuthPopupController, loggedPopup: LoggedPopupController, codePopup: CodePopupController, labelPrinterPopup: LabelPrinterPopupController, updatePopup: UpdatePopupController): Boolean
//   fun setTrayOnline(lastOnlineStatus: Ref.ObjectRef<Boolean>, trayIcon: Ref.ObjectRef<TrayIcon>, trayImageAutoSize: Boolean, macStatusItem: Ref.ObjectRef<MacNativeStatusItem>, online: Boolean)

@Volatile
private var serverUpdateRequired = false

// Login URL for the loopback auth server, tagged with this device and its OS.
private fun loginUrl(dependencies: RootDependencies, loopback: AuthServer): String = buildLoginUrl(
    "${ServerConfig.selectedServer.baseWebUrl}/auth",
    loopback.redirectUri,
    loopback.state,
    loopback.codeChallenge,
    mapOf(
        "device_id" to currentDeviceId(dependencies),
        "so" to Platform.os.name,
    ),
)

/**
 * Starts one browser login attempt: version check, then opening the login page. Does nothing while
 * another attempt holds loginInProgress.
 */
private fun startLoginFlow(
    loginInProgress: AtomicBoolean,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
    dependencies: RootDependencies,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
) {
    // A second click while an attempt is pending returns here without effect, so only one login
    // attempt runs at a time.
    if (!loginInProgress.compareAndSet(false, true)) {
        return
    }
    // The version check runs off the EDT; the in-progress flag is cleared
    // however the attempt ends.
    appScope.launch {
        try {
            // When the flow is already Linking, the && skips the version check entirely and the
            // browser is not opened again.
            val compatible = loginFlow.state.value != BrowserLoginState.Linking &&
                    ensureAgentVersionCompatible(
                        dependencies, browserLogin, preparationWindow, loginInProgress,
                        unlinkPopup, authPopup, loggedPopup, codePopup,
                        labelPrinterPopup, updatePopup,
                    )
            // Shutdown is checked after the version check, because that check suspends and the
            // agent may have started closing meanwhile.
            if (compatible && !shutdown.isClosing()) loginFlow.open()
        } catch (ce: CancellationException) {
            throw ce // structured concurrency: never swallow cancellation
        } catch (error: Exception) {
            // Failure UI is shown on the Swing dispatcher because this coroutine may be on another
            // thread.
            withContext(Dispatchers.Swing) { reportLoginFailure(preparationWindow) }
        } finally {
            loginInProgress.set(false)
        }
    }
}

/**
 * Entry point for the login UI. The order of checks is required update, already authorized,
 * preparation window, then auth popup.
 */
fun showAuthPopup(

    dependencies: RootDependencies,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    trayPopupAnchor: AtomicReference<java.awt.Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
) {
    // A required server update takes precedence over login, even for an authorized agent.
    if (serverUpdateRequired) {
        blockForRequiredUpdate(
            browserLogin, preparationWindow, loginInProgress, unlinkPopup, authPopup,
            loggedPopup, codePopup, labelPrinterPopup, updatePopup,
        )
        return
    }
    // An authorized agent leaves the tray state and popups untouched.
    if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) return
    // Mark the tray offline before showing any login UI.
    setTrayOnline(lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, online = false)
    // While the preparation window exists, it is shown instead of the auth popup.
    if (preparationWindow != null) {
        preparationWindow.show()
        return
    }
    // The login flow starts only from the popup's callback, not when the popup is shown.
    authPopup.show(currentTrayPopupAnchor(trayPopupAnchor)) {
        startLoginFlow(
            loginInProgress,
            appScope,
            loginFlow,
            shutdown,
            dependencies,
            browserLogin,
            preparationWindow,
            unlinkPopup,
            authPopup,
            loggedPopup,
            codePopup,
            labelPrinterPopup,
            updatePopup,
        )
    }
}

/**
 * Rebinds the login menu item so that it has exactly one action listener, which opens either the
 * update popup or the auth popup.
 */
private fun wireLoginItemForPopup(
    loginOrStatusSwing: JMenuItem,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    trayPopupAnchor: AtomicReference<java.awt.Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
) {
    // Listeners are removed first because showLogin can run many times; without this each call
    // would add another listener and one click would open several popups.
    loginOrStatusSwing.actionListeners.forEach { loginOrStatusSwing.removeActionListener(it) }
    loginOrStatusSwing.addActionListener {
        // serverUpdateRequired is read at click time, not when the listener is wired, so a flag
        // set later still routes clicks to the update popup.
        if (serverUpdateRequired) {
            showRequiredUpdatePopup(updatePopup)
        } else {
            showAuthPopup(
                dependencies = dependencies,
                preparationWindow = preparationWindow,
                authPopup = authPopup,
                browserLogin = browserLogin,
                loginInProgress = loginInProgress,
                unlinkPopup = unlinkPopup,
                loggedPopup = loggedPopup,
                codePopup = codePopup,
                labelPrinterPopup = labelPrinterPopup,
                updatePopup = updatePopup,
                lastOnlineStatus = lastOnlineStatus,
                trayIcon = trayIcon,
                trayImageAutoSize = trayImageAutoSize,
                macStatusItem = macStatusItem,
                trayPopupAnchor = trayPopupAnchor,
                appScope = appScope,
                loginFlow = loginFlow,
                shutdown = shutdown,
            )
        }
    }
}

/**
 * Must run on the EDT; showOnline is the entry point that ensures this. The item is disabled so
 * the online status line cannot be clicked.
 */
private fun showOnlineNow(
    loginOrStatusSwing: JMenuItem,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
) {
    loginOrStatusSwing.text = "Status: Online"
    // The text doubles as a status line, and disabling it stops clicks from reaching a login
    // listener wired earlier.
    loginOrStatusSwing.isEnabled = false
    lastOnlineStatus.element = true
    trayIcon.element?.toolTip = trayTooltip(true)
    trayIcon.element?.isImageAutoSize = trayImageAutoSize
    macStatusItem.element?.updateTooltip(trayTooltip(true))
    // The native tray menu is refreshed after the Swing item changes so it mirrors the new text.
    // Nothing is refreshed when no callback is set.
    refreshNativeTrayMenu.element?.invoke()
}

fun showOnline(
    loginOrStatusSwing: JMenuItem,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
) = onEdt {
    showOnlineNow(loginOrStatusSwing, lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, refreshNativeTrayMenu)
}

/**
 * Must run on the EDT; showLogin posts it there. Switches the tray to the offline/login state and
 * wires the item to start login.
 */
private fun showLoginNow(
    updatePopup: UpdatePopupController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    loginOrStatusSwing: JMenuItem,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,

    dependencies: RootDependencies,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    trayPopupAnchor: AtomicReference<java.awt.Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
) {
    // With an update required, the menu item, tooltip and online status are left as they were.
    if (serverUpdateRequired) {
        showRequiredUpdatePopup(updatePopup)
        return
    }
    // This is read before lastOnlineStatus is overwritten below. A null status counts as not
    // online, so the first showLogin after start shows no offline balloon.
    val wasOnline = lastOnlineStatus.element == true
    loginOrStatusSwing.text = "Login"
    loginOrStatusSwing.isEnabled = true
    // The item is rewired on every call, so its listener always uses the arguments from the latest
    // call.
    wireLoginItemForPopup(
        loginOrStatusSwing = loginOrStatusSwing,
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
    lastOnlineStatus.element = false
    trayIcon.element?.toolTip = trayTooltip(false)
    trayIcon.element?.isImageAutoSize = trayImageAutoSize
    macStatusItem.element?.updateTooltip(trayTooltip(false))
    refreshNativeTrayMenu.element?.invoke()
    // The balloon fires only on an online-to-offline transition, so repeated showLogin calls while
    // already offline stay silent.
    if (wasOnline) {
        trayIcon.element?.displayMessage(
            "Checkup Diagnostics Agent",
            "Agent is offline",
            TrayIcon.MessageType.NONE,
        )
    }
}

fun showLogin(
    updatePopup: UpdatePopupController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    loginOrStatusSwing: JMenuItem,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,

    dependencies: RootDependencies,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    trayPopupAnchor: AtomicReference<java.awt.Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
) = onEdt {
    showLoginNow(
        updatePopup,
        lastOnlineStatus,
        loginOrStatusSwing,
        trayIcon,
        trayImageAutoSize,
        macStatusItem,
        refreshNativeTrayMenu,
        dependencies,
        preparationWindow,
        authPopup,
        browserLogin,
        loginInProgress,
        unlinkPopup,
        loggedPopup,
        codePopup,
        labelPrinterPopup,
        trayPopupAnchor,
        appScope,
        loginFlow,
        shutdown,
    )
}
