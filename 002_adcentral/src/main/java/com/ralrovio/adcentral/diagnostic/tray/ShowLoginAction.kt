/*
 * Wraps the login flow in a no-argument callable, so it can be handed to code that expects a plain
 * () -> Unit callback. The constructor captures the popup controllers, tray handles and shared
 * state, and each invocation passes all twenty of them unchanged to showLogin. The tray icon, the
 * macOS status item, the menu refresher, the browser login and the last online status are held
 * through Ref.ObjectRef boxes, and the login-in-progress flag and popup anchor through atomics.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController

import java.awt.Point
import java.awt.TrayIcon
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import javax.swing.JMenuItem

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Because the boxes themselves are captured, a tray icon or status item assigned after
 * construction is still seen when the action runs; trayImageAutoSize is copied once and stays
 * fixed.
 */
internal class ShowLoginAction(
    private val updatePopup: UpdatePopupController,
    private val lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    private val loginOrStatusSwing: JMenuItem,
    private val trayIcon: Ref.ObjectRef<TrayIcon?>,
    private val trayImageAutoSize: Boolean,
    private val macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    private val refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    private val dependencies: RootDependencies,
    private val preparationWindow: PreparationWindowController?,
    private val authPopup: AuthPopupController,
    private val browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    private val loginInProgress: AtomicBoolean,
    private val unlinkPopup: UnlinkPopupController,
    private val loggedPopup: LoggedPopupController,
    private val codePopup: CodePopupController,
    private val labelPrinterPopup: LabelPrinterPopupController,
    private val trayPopupAnchor: AtomicReference<Point?>,
    private val appScope: CoroutineScope,
    private val loginFlow: DesktopBrowserLogin,
    private val shutdown: AgentShutdown,
) : () -> Unit {
    /**
     * Can run any number of times; each call reads the boxes' current contents rather than their
     * values at construction.
     */
    override fun invoke() {
        showLogin(
            updatePopup = updatePopup,
            lastOnlineStatus = lastOnlineStatus,
            loginOrStatusSwing = loginOrStatusSwing,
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
    }
}
