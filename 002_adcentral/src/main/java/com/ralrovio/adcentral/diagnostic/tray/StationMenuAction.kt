/*
 * Opens the unlink popup for the current station: it reads the stored station id, loads the
 * station detail on the IO dispatcher, then calls showUnlinkPopup on the Swing thread. Apart from
 * reading auth and fetching through dependencies, every parameter is passed unchanged to
 * showUnlinkPopup.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import java.awt.Point
import java.awt.TrayIcon
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

// The Ref parameters are the tray app's mutable state, shared so the station menu reads and updates the live values.
@Suppress("LongParameterList")
internal suspend fun runStationMenuAction(
    dependencies: RootDependencies,
    unlinkPopup: UnlinkPopupController,
    popupAnchor: Point?,
    appScope: CoroutineScope,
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
    // A missing or non-numeric stored id returns early, so no detail request is made and no popup
    // appears.
    val stationId = dependencies.authManager.getStoredAuthForCurrentEnvironment().stationId?.toIntOrNull() ?: return
    // Runs off the Swing thread so the fetch cannot freeze the tray UI; if it throws, the
    // exception leaves this function before any popup is shown.
    val station = withContext(Dispatchers.IO) {
        fetchStationDetail(dependencies, stationId)
    }
    // Swing components must be touched on the event thread, so control switches back before the
    // popup is built.
    withContext(Dispatchers.Swing) {
        showUnlinkPopup(
            unlinkPopup,
            popupAnchor,
            station,
            appScope,
            dependencies,
            loginFlow,
            shutdown,
            authPopup,
            loggedPopup,
            preparationWindow,
            trayIcon,
            lastOnlineStatus,
            trayImageAutoSize,
            macStatusItem,
            browserLogin,
            loginInProgress,
            codePopup,
            labelPrinterPopup,
            updatePopup,
            trayPopupAnchor
        )
    }
}
