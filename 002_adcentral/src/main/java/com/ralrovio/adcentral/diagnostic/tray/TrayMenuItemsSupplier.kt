/*
 * Builds the tray menu on demand. An instance is held as a plain function, and each call rebuilds
 * the item list by handing all of its captured state to currentTrayMenuItems. The Ref.ObjectRef
 * and atomic holders are shared by reference. A call therefore sees whatever values other tray
 * code has stored in them since construction, such as a new tray icon or online status, rather
 * than a snapshot.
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

/**
 * Implements the function type () -> List<TrayMenuItem> so callers can invoke it like a lambda;
 * preparationWindow may be null and is passed on as such.
 */
internal class TrayMenuItemsSupplier(
    private val preparationWindow: PreparationWindowController?,
    private val dependencies: RootDependencies,
    private val loginFlow: DesktopBrowserLogin,
    private val appScope: CoroutineScope,
    private val trayPopupAnchor: AtomicReference<Point?>,
    private val unlinkPopup: UnlinkPopupController,
    private val shutdown: AgentShutdown,
    private val authPopup: AuthPopupController,
    private val loggedPopup: LoggedPopupController,
    private val trayIcon: Ref.ObjectRef<TrayIcon?>,
    private val lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    private val trayImageAutoSize: Boolean,
    private val macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    private val browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    private val loginInProgress: AtomicBoolean,
    private val codePopup: CodePopupController,
    private val labelPrinterPopup: LabelPrinterPopupController,
    private val updatePopup: UpdatePopupController,
    private val shutdownAction: AtomicReference<(() -> Unit)?>,
) : () -> List<TrayMenuItem> {
    /**
     * Nothing is cached: every invocation produces a fresh list, so calling it again after state
     * changes yields items that match the new state.
     */
    override fun invoke(): List<TrayMenuItem> = currentTrayMenuItems(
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
}
