package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.compose.loadImage
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentSingleInstance
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.MacAppReopen
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.OwnedToolProcesses
import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.NetworkFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateRequiredException
import com.ralrovio.adcentral.diagnostic.tray.resources.ApiHooks
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.diagnostic.tray.setup.StartupSetupVisibility
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.server.config.ServerConfig
import java.awt.Point
import java.awt.TrayIcon
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JMenuItem
import javax.swing.SwingUtilities
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.swing.Swing

/**
 * Volatile because it is written from IO-dispatcher coroutines and API hooks but read on the Swing
 * event thread.
 */
@Volatile
internal var serverUpdateRequired: Boolean = false

private fun startTrayApp(
    toolProcesses: OwnedToolProcesses,
    shutdownAction: AtomicReference<(() -> Unit)?>,
    preparationWindow: PreparationWindowController?,
    singleInstance: AgentSingleInstance?,
    macReopen: MacAppReopen?,
    backgroundStartup: Boolean
) {
    // These holders start as null and are filled later, so lambdas built now read the current
    // value when they run. For example, the label printer popup asks for the tray icon only on
    // use.
    val trayIcon = Ref.ObjectRef<TrayIcon?>()
    val macStatusItem = Ref.ObjectRef<MacNativeStatusItem?>()
    val windowsMenuMonitor = Ref.ObjectRef<WindowsTrayMenuMonitor?>()
    // The SupervisorJob keeps one failing UI coroutine from cancelling the others, and
    // Dispatchers.Swing runs them on the event thread.
    val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Swing)
    val windowsPopupClick = WindowsTrayPopupClick(log = { message -> startTrayAppLambda0(message) })
    val macPopupClick = MacTrayPopupClick()
    // Only Windows and macOS get a focus-dismiss callback. On every other OS the popups receive
    // null.
    val statusPopupFocusDismissed: ((Point) -> Unit)? = when (Platform.os) {
        OS.WINDOWS -> windowsPopupClick::focusDismissed
        OS.DARWIN -> ({ point -> startTrayAppLambda1(macPopupClick, macStatusItem, point) })
        else -> null
    }
    val authPopup = AuthPopupController(statusPopupFocusDismissed)
    val unlinkPopup = UnlinkPopupController()
    val browserLogin = Ref.ObjectRef<DesktopBrowserLogin?>()
    val loggedPopup = LoggedPopupController(statusPopupFocusDismissed)
    val updatePopup = UpdatePopupController(uiScope)
    val codePopup = CodePopupController()
    val labelPrinterPopup = LabelPrinterPopupController({ trayIcon.element })
    val refreshNativeTrayMenu = Ref.ObjectRef<(() -> Unit)?>()
    val trayPopupAnchor = AtomicReference<Point?>(null)

    ApiHooks.setOnUpdateRequired {
        serverUpdateRequired = true
        SwingUtilities.invokeLater {
            preparationWindow?.hide()
            authPopup.hide()
            loggedPopup.hide()
            codePopup.hide()
            labelPrinterPopup.hide()
            showRequiredUpdatePopup(updatePopup)
        }
    }

    // Only exceptions that escape coroutines launched in appScope reach this handler. Exception
    // types not listed here are dropped without any tray message.
    val handler = CoroutineExceptionHandler { _, t ->
        when (t) {
            is UpdateRequiredException -> {
                serverUpdateRequired = true
                // The handler runs on an IO thread, so the popup is launched in uiScope to run on
                // the Swing thread.
                uiScope.launch { showRequiredUpdatePopup(updatePopup) }
            }
            is HttpFailureException -> trayIcon.element?.displayMessage("Checkup Diagnostics Agent", t.message, TrayIcon.MessageType.ERROR)
            is NetworkFailureException -> trayIcon.element?.displayMessage("Checkup Diagnostics Agent", t.message, TrayIcon.MessageType.ERROR)
        }
    }
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + handler)

    // Manual dependency injection container
    val dependencies = RootDependencies(appScope)

    // Set later by the auth-state collector. beginClosing cancels whichever jobs exist at that
    // moment.
    val heartbeatJob = Ref.ObjectRef<Job?>()
    val pusherEventsJob = Ref.ObjectRef<Job?>()
    // Written in beginClosing and read in notifyDevices. It stays empty if notifyDevices runs
    // without beginClosing having run first.
    var shutdownDeviceUuids: List<String> = emptyList()
    // beginClosing reads the connected device UUIDs before stopDeviceProcessing, so the close
    // notice still addresses the devices that were connected. The 100 ms delay gives that notice
    // time to go out before releaseResources disconnects the pusher.
    val shutdown = AgentShutdown(
        beginClosing = {
            dependencies.pusherRepository.beginShutdown()
            toolProcesses.capture()
            heartbeatJob.element?.cancel()
            pusherEventsJob.element?.cancel()
            shutdownDeviceUuids = dependencies.deviceManager?.connectedDeviceUuids().orEmpty()
            dependencies.stopDeviceProcessing()
            heartbeatJob.element?.join()
        },
        notifyDevices = {
            dependencies.pusherRepository.sendAgentAppClose(shutdownDeviceUuids)
            delay(100)
        },
        releaseResources = {
            dependencies.pusherRepository.disconnect()
            macStatusItem.element?.close()
            windowsMenuMonitor.element?.close()
            browserLogin.element?.close()
            preparationWindow?.dispose()
            uiScope.cancel()
            appScope.cancel()
        },
        log = { startTrayAppLambda5(it) }
    )
    // runBlocking blocks whichever thread invokes the action until every shutdown step has
    // finished.
    shutdownAction.set { runBlocking { shutdown.run() } }

    val activateExisting = {
        SwingUtilities.invokeLater {
            // Activation requests that arrive during shutdown are ignored.
            if (!shutdown.isClosing) {
                // A pending required update takes priority over the preparation window.
                if (serverUpdateRequired) {
                    preparationWindow?.hide()
                    showRequiredUpdatePopup(updatePopup)
                } else {
                    preparationWindow?.show()
                }
            }
        }
    }
    singleInstance?.bindActivation(activateExisting)
    macReopen?.bind(activateExisting)
    macReopen?.bindQuit { startTrayAppQuitAgent(shutdown, shutdownAction) }

    startTrayAppCurrentDeviceId(dependencies)

    // Runs a child process and reads its whole output on the calling thread. The resulting name is
    // passed to every desktop-station link.
    val computerName = ProcessBuilder(
        if (System.getProperty("os.name").contains("Windows")) listOf("cmd", "/c", "hostname") else listOf("scutil", "--get", "ComputerName")
    )
        .redirectErrorStream(true).start().inputStream.bufferedReader().readText().trim()

    val loginOrStatusSwing = JMenuItem("Login")
    val signOutSwing = JMenuItem("Sign out")
    val quitSwing = JMenuItem("Quit Checkup Agent")
    val loginInProgress = AtomicBoolean(false)
    val trayTemplateIcon = loadImage(getResourcesDir().path, "assets/icon-tray-template.png")
    val preparedTrayImage = prepareTrayImage(trayTemplateIcon)

    // true = online, false = offline, null = not yet tested
    val lastOnlineStatus = Ref.ObjectRef<Boolean?>()
    // Tray images are auto-sized on every platform except macOS.
    val trayImageAutoSize = Platform.os != OS.DARWIN

    // Posted to the Swing thread because it hides popups and touches the login state held for the
    // UI.
    ApiHooks.setOnUpdateRequired {
        SwingUtilities.invokeLater {
            startTrayAppBlockForRequiredUpdate(
                browserLogin, preparationWindow, loginInProgress,
                unlinkPopup, authPopup, loggedPopup, codePopup, labelPrinterPopup, updatePopup,
            )
        }
    }

    val loginFlow = DesktopBrowserLogin(
        scope = appScope,
        resolveServerName = { ServerConfig.getSelectedServer().serverName },
        createPusherRepository = { authServer -> startTrayAppLambda14(dependencies, authServer) },
        pusherEventFilter = ::startTrayAppLoginFlowFilter,
        onDeviceAuthorized = { authData, reconnect -> linkDesktopStation(
            authData, startTrayAppCurrentDeviceId(dependencies), computerName, dependencies, updatePopup, reconnect,
        ) },
        beginBrowserLogin = { DesktopBrowserPresence.register(ServerConfig.getSelectedServer().baseServerUrl) },
    )
    // Stored so that releaseResources can close the login flow during shutdown.
    browserLogin.element = loginFlow
    appScope.launch {
        loginFlow.state.collect(startTrayAppLoginStateCollector(shutdown, dependencies, loginOrStatusSwing, preparationWindow, authPopup))
    }
    preparationWindow?.bindBack { loginFlow.back() }
    preparationWindow?.bindLogin {
        val authState = dependencies.authManager.authStateFlow.value
        // An already authorized or failed-to-connect state retries authentication instead of
        // opening a new browser login.
        if (authState is AuthState.Authorized || authState == AuthState.ConnectionFailed) {
            appScope.launch { startTrayAppRetryAuth(dependencies) }
        } else {
            startTrayAppStartLoginFlow(
                loginInProgress, appScope, loginFlow, shutdown, dependencies,
                browserLogin, preparationWindow, unlinkPopup, authPopup, loggedPopup, codePopup, labelPrinterPopup, updatePopup,
            )
        }
    }

    // Keep the preparation window in step with the auth state.
    if (preparationWindow != null) {
        val startupSetup = StartupSetupVisibility(preparationWindow.hasBeenShown, backgroundStartup)
        appScope.launch {
            // collectLatest abandons the handling of an older state as soon as a newer one
            // arrives.
            dependencies.authManager.authStateFlow.collectLatest { state ->
                startTrayAppAuthStateVisibility(
                    startupSetup,
                    shutdown,
                    preparationWindow,
                    lastOnlineStatus,
                    trayIcon,
                    trayImageAutoSize,
                    macStatusItem,
                    dependencies,
                    state,
                )
            }
        }
    }

    // Menu setup
    startTrayAppOnEdt {
        startTrayAppLambda32(macStatusItem, refreshNativeTrayMenu, windowsMenuMonitor, trayIcon, preparedTrayImage, quitSwing, preparationWindow, dependencies, loginFlow, appScope, trayPopupAnchor, unlinkPopup, shutdown, authPopup, loggedPopup, lastOnlineStatus, trayImageAutoSize, browserLogin, loginInProgress, codePopup, labelPrinterPopup, updatePopup, shutdownAction, macPopupClick, windowsPopupClick, loginOrStatusSwing)
    }

    // Replace any existing sign-out handler.
    for (listener in signOutSwing.actionListeners) {
        signOutSwing.removeActionListener(listener)
    }
    signOutSwing.addActionListener {
        startTrayAppLambda33(updatePopup, loginFlow, dependencies, lastOnlineStatus, loginOrStatusSwing, trayIcon, trayImageAutoSize, macStatusItem, refreshNativeTrayMenu, preparationWindow, authPopup, browserLogin, loginInProgress, unlinkPopup, loggedPopup, codePopup, labelPrinterPopup, trayPopupAnchor, appScope, shutdown, it)
    }
    val activeAuthorization = Ref.ObjectRef<AuthState.Authorized?>()

    // React to the pusher subscriptions becoming ready.
    appScope.launch {
        dependencies.pusherRepository.subscriptionsReady.collectLatest(
            startTrayAppSubscriptionsReady(
                this,
                dependencies
            )
        )
    }

    // Follow changes of the selected server.
    appScope.launch {
        // Seeded with the server selected now, so the collector can tell a real change from a
        // repeat of the same name.
        val currentServerName = AtomicReference(ServerConfig.getSelectedServer().serverName)
        ServerConfig.getSelectedServerFlow().collect(startTrayAppServerNameCollector(currentServerName, loginFlow, dependencies))
    }

    appScope.launch {
        // Handling for an earlier auth state is cancelled when a newer state arrives. Jobs it
        // started are tracked through heartbeatJob and pusherEventsJob.
        dependencies.authManager.authStateFlow.collectLatest(
            startTrayAppAuthChanged(
                shutdown,
                heartbeatJob,
                pusherEventsJob,
                dependencies,
                loginInProgress,
                activeAuthorization,
                appScope,
                trayIcon,
                authPopup,
                loggedPopup,
                codePopup,
                labelPrinterPopup,
                updatePopup,
                loginOrStatusSwing,
                lastOnlineStatus,
                trayImageAutoSize,
                macStatusItem,
                refreshNativeTrayMenu,
                preparationWindow,
                browserLogin,
                unlinkPopup,
                trayPopupAnchor,
                loginFlow
            )
        )
    }
}
