/*
 * Resets the tray UI when the station has been unlinked and offers a fresh login. Unless shutdown
 * is in progress, it marks the tray offline, hides both account popups and moves the optional
 * preparation window back to the connect step. It then reopens the auth popup through
 * showAuthPopup with the same shared state, and finally posts a desktop notification.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.AccountSetupState
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController

import java.awt.Point
import java.awt.TrayIcon
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

// Puts the tray back into the logged-out state after the station was unlinked.
internal suspend fun unlinkedTrayState(
    shutdown: AgentShutdown,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    preparationWindow: PreparationWindowController?,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    dependencies: RootDependencies,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    trayPopupAnchor: AtomicReference<Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
) {
    // Once the agent is closing, no popup or notification is shown, so a late unlink signal cannot
    // reopen UI during exit.
    if (shutdown.isClosing) return
    setTrayOnline(lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, online = false)
    // Both popups are hidden before the auth popup is shown, so the logged-in view does not stay
    // open beside it.
    authPopup.hide()
    loggedPopup.hide()
    preparationWindow?.updateAccount(AccountSetupState.Connect)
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
    // The notification is tied to the AWT TrayIcon; when the holder is empty nothing is posted,
    // though the earlier steps have already run.
    trayIcon.element?.displayMessage(
        "Checkup Diagnostics Agent",
        "The agent has been unlinked. To start using it, log in and link a station.",
        TrayIcon.MessageType.NONE,
    )
}
