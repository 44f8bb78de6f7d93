package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.diagnostic.tray.updates.AgentUpdates
import com.ralrovio.adcentral.server.config.ServerConfig
import java.awt.Point
import java.awt.TrayIcon
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

internal val agentUpdates = AgentUpdates()
/**
 * Volatile so a flag set on another thread is seen by the tray click and menu handlers.
 */
@Volatile
internal var serverUpdateRequired: Boolean = false

private fun handlePrimaryTrayClick(
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    appScope: CoroutineScope,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    trayPopupAnchor: AtomicReference<Point?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
    closePopupForClick: Boolean,
) {
    // A pending server or agent update takes priority over auth state, so every other popup is
    // hidden and only the required-update popup can appear.
    if (serverUpdateRequired || agentUpdates.available != null) {
        preparationWindow?.hide()
        unlinkPopup.hide()
        authPopup.hide()
        loggedPopup.hide()
        codePopup.hide()
        labelPrinterPopup.hide()
        showRequiredUpdatePopup(updatePopup)
        return
    }
    // While auth is still being checked, the click is ignored entirely and no popup is hidden or
    // shown.
    if (dependencies.authManager.authStateFlow.value is AuthState.Checking) return
    unlinkPopup.hide()
    updatePopup.hide()
    labelPrinterPopup.hide()
    val authorized = dependencies.authManager.authStateFlow.value is AuthState.Authorized
    // A click while either popup is open closes both and stops, so the tray icon toggles the popup
    // instead of reopening it.
    if (closePopupForClick || authPopup.isVisible || loggedPopup.isVisible) {
        authPopup.hide()
        loggedPopup.hide()
        return
    }
    if (authorized) {
        setTrayOnline(lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, true)
        // A missing or non-numeric station id becomes null, which shows the no-station state
        // without any request.
        val stationId = dependencies.authManager.getStoredAuthForCurrentEnvironment().stationId?.toIntOrNull()
        // The popup opens at once with empty details and is filled in when the station lookup
        // finishes.
        loggedPopup.show(BuildKonfig.agentVersion, "", "", true, currentTrayPopupAnchor(trayPopupAnchor))
        appScope.launch {
            if (stationId == null) {
                withContext(Dispatchers.Swing) { showNoStation(loggedPopup) }
                return@launch
            }
            // A failed lookup shows an error state in the popup instead of escaping the coroutine;
            // UI updates are switched to the Swing thread.
            runCatching { dependencies.coreRepository.getStationDetail(stationId) }
                .onSuccess { station -> withContext(Dispatchers.Swing) { showStation(loggedPopup, station) } }
                .onFailure { withContext(Dispatchers.Swing) { showStationError(loggedPopup) } }
        }
    } else {
        showAuthPopup(dependencies, preparationWindow, authPopup, browserLogin, loginInProgress, unlinkPopup, loggedPopup, codePopup, labelPrinterPopup, updatePopup, lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, trayPopupAnchor, appScope, loginFlow, shutdown)
    }
}

private fun currentTrayMenuItems(
    preparationWindow: PreparationWindowController?,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    trayPopupAnchor: AtomicReference<Point?>,
    unlinkPopup: UnlinkPopupController,
    shutdown: AgentShutdown,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    shutdownAction: AtomicReference<(() -> Unit)?>,
): List<TrayMenuItem> {
    val items = listOf(
        preparationWindow?.let {
            TrayMenuItem("Setup", { it.show() })
        },
        TrayMenuItem("Open Web App", { openInDefaultBrowser(ServerConfig.selectedServer.baseWebUrl) }),
        if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) {
            TrayMenuItem("Unlink from Station", {
                // The anchor is read before launching, so the popup uses the position current at
                // the time of the click.
                val anchor = currentTrayPopupAnchor(trayPopupAnchor)
                appScope.launch {
                    unlinkFromStation(dependencies, unlinkPopup, anchor, appScope, loginFlow, shutdown, authPopup, loggedPopup, preparationWindow, trayIcon, lastOnlineStatus, trayImageAutoSize, macStatusItem, browserLogin, loginInProgress, codePopup, labelPrinterPopup, updatePopup, trayPopupAnchor)
                }
            })
        } else {
            TrayMenuItem("Link to Station", { showAuthPopup(dependencies, preparationWindow, authPopup, browserLogin, loginInProgress, unlinkPopup, loggedPopup, codePopup, labelPrinterPopup, updatePopup, lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, trayPopupAnchor, appScope, loginFlow, shutdown) })
        },
        if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) {
            TrayMenuItem("Verification Code", {
                val anchor = currentTrayPopupAnchor(trayPopupAnchor)
                appScope.launch { showVerificationCode(dependencies, codePopup, anchor) }
            }, section = TrayMenuSection.DEVICE_TOOLS)
        } else null,
        if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) {
            TrayMenuItem("Label Printer", {
                val anchor = currentTrayPopupAnchor(trayPopupAnchor)
                appScope.launch { showLabelPrinter(labelPrinterPopup, anchor) }
            }, section = TrayMenuSection.DEVICE_TOOLS)
        } else null,
        TrayMenuItem("Check for Updates", { updatePopup.checkForUpdates() }, section = TrayMenuSection.MAINTENANCE),
        TrayMenuItem("Quit Agent", { quitAgent(shutdown, shutdownAction) }, section = TrayMenuSection.EXIT),
    ).filterNotNull()
    // Changing server cancels any browser login in progress and signs out, so no session carries
    // over to the other server.
    val serverItem = listOf(TrayMenuItem("Select Server", { showServerOptionsPopup { loginFlow.cancel(); dependencies.authRepository.signOut() } }, section = TrayMenuSection.ENVIRONMENT))
    // The server selector is offered only in dev builds and is listed first.
    val rawItems = if (BuildKonfig.isDev) serverItem + items else items
    // While an update is required, menu actions are replaced by the required-update popup.
    return guardTrayMenuActions(
        rawItems,
        {
            // Same condition as the update check in the tray click handler.
            serverUpdateRequired || agentUpdates.available != null
        },
        {
            preparationWindow?.hide()
            showRequiredUpdatePopup(updatePopup)
        },
    )
}
