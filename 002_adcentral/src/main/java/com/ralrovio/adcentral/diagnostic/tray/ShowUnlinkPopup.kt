/*
 * Shows the unlink prompt for one station and, once the user clicks unlink, ends the session and
 * returns the tray to its unlinked state. The function only registers the click handler and
 * returns right after the popup is shown. The handler launches in appScope and runs its steps in a
 * fixed order: unlink the station for this device, sign out, cancel the browser login flow. Only
 * after those steps does it switch to the Swing dispatcher and pass every popup controller, ref
 * and flag on to unlinkedTrayState.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.models.Station
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController

import java.awt.Point
import java.awt.TrayIcon
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.swing.Swing

/**
 * Shows the unlink prompt. Nothing is unlinked until the user confirms, and the refs and flags are
 * only passed on to unlinkedTrayState.
 */
internal fun showUnlinkPopup(
    unlinkPopup: UnlinkPopupController,
    popupAnchor: Point?,
    station: Station,
    appScope: CoroutineScope,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    preparationWindow: PreparationWindowController?,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    trayPopupAnchor: AtomicReference<Point?>
) {
    // The popup gets the station name and the agent version from BuildKonfig, and the nullable
    // anchor is passed through unchanged.
    unlinkPopup.show(
        anchorOnScreen = popupAnchor,
        stationName = station.name,
        version = BuildKonfig.agentVersion,
        onUnlinkClick = {
            appScope.launch {
                // These steps run one after another in the coroutine, so if any step throws, the
                // later steps, including the tray switch, do not run.
                dependencies.authRepository.unlinkStation(station.id, currentDeviceId(dependencies))
                dependencies.authRepository.signOut()
                loginFlow.cancel()
                // Dispatchers.Swing runs on the AWT event dispatch thread, which is where Swing
                // and tray components are meant to be updated.
                withContext(Dispatchers.Swing) {
                    // unlinkedTrayState runs here on that thread.
                    unlinkedTrayState(
                        shutdown = shutdown,
                        authPopup = authPopup,
                        loggedPopup = loggedPopup,
                        preparationWindow = preparationWindow,
                        trayIcon = trayIcon,
                        lastOnlineStatus = lastOnlineStatus,
                        trayImageAutoSize = trayImageAutoSize,
                        macStatusItem = macStatusItem,
                        dependencies = dependencies,
                        browserLogin = browserLogin,
                        loginInProgress = loginInProgress,
                        unlinkPopup = unlinkPopup,
                        codePopup = codePopup,
                        labelPrinterPopup = labelPrinterPopup,
                        updatePopup = updatePopup,
                        trayPopupAnchor = trayPopupAnchor,
                        appScope = appScope,
                        loginFlow = loginFlow
                    )
                }
            }
        }
    )
}
