/*
 * Reacts to each authentication state change for the tray agent by tearing down and rebuilding its
 * background work. Unless shutdown is already closing, each call first cancels and awaits the
 * previous heartbeat and Pusher event jobs held in shared Ref cells, so only one set runs at a
 * time. A state that is not authorized clears the stored authorization and stops device
 * processing, and a required server update shows only the update popup. An authorized state
 * updates the tray UI on the Swing dispatcher, starts event collection, subscribes the workspace
 * and launches a heartbeat that carries a login action.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController

import java.awt.Point
import java.awt.TrayIcon
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import javax.swing.JMenuItem

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.swing.Swing

/**
 * Jobs, authorization and tray state live in Ref and atomic cells passed in from outside, so
 * whoever else holds those cells sees the values written here; most other arguments only pass
 * through to ShowLoginAction.
 */
internal class TrayAuthStateHandler(
    private val shutdown: AgentShutdown,
    private val heartbeatJob: Ref.ObjectRef<Job?>,
    private val pusherEventsJob: Ref.ObjectRef<Job?>,
    private val dependencies: RootDependencies,
    private val loginInProgress: AtomicBoolean,
    private val activeAuthorization: Ref.ObjectRef<AuthState.Authorized?>,
    private val appScope: CoroutineScope,
    private val trayIcon: Ref.ObjectRef<TrayIcon?>,
    private val authPopup: AuthPopupController,
    private val loggedPopup: LoggedPopupController,
    private val codePopup: CodePopupController,
    private val labelPrinterPopup: LabelPrinterPopupController,
    private val updatePopup: UpdatePopupController,
    private val loginOrStatusSwing: JMenuItem,
    private val lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    private val trayImageAutoSize: Boolean,
    private val macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    private val refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    private val preparationWindow: PreparationWindowController?,
    private val browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    private val unlinkPopup: UnlinkPopupController,
    private val trayPopupAnchor: AtomicReference<Point?>,
    private val loginFlow: DesktopBrowserLogin,
) {
    /**
     * Suspends until the old jobs are joined and the Swing updates finish; once shutdown is
     * closing it returns without touching any job.
     */
    suspend operator fun invoke(st: AuthState) {
        if (shutdown.isClosing) return
        try {
            // Joining rather than only cancelling makes sure the old heartbeat and collector have
            // finished before new ones are stored.
            heartbeatJob.element?.cancelAndJoin()
            heartbeatJob.element = null
            pusherEventsJob.element?.cancelAndJoin()
            pusherEventsJob.element = null
            // Dropping the stored authorization makes a later Authorized state count as fresh, so
            // the station-change check below does not fire for it.
            if (st !is AuthState.Authorized) {
                activeAuthorization.element = null
                dependencies.pusherRepository.disconnect()
                stopDeviceProcessing(dependencies)
                return
            }
            if (serverUpdateRequired) {
                // A required server update halts processing and shows only the update popup.
                stopDeviceProcessing(dependencies)
                // Popups are changed on the Swing dispatcher; on this path the stored
                // authorization and the login-in-progress flag are left as they were.
                withContext(Dispatchers.Swing) {
                    HidePopupsAndShowUpdate(
                        authPopup,
                        loggedPopup,
                        codePopup,
                        labelPrinterPopup,
                        updatePopup,
                    )(this)
                }
                return
            }
            loginInProgress.set(false)
            val previousAuthorization = activeAuthorization.element
            // Example: the previous state has workspace A and station 1, and the new one has
            // workspace A and station 2; the station differs, so device processing stops before
            // the new state is stored, whereas an identical pair keeps it running.
            if (
                previousAuthorization != null &&
                (previousAuthorization.workspaceId != st.workspaceId ||
                    previousAuthorization.stationId != st.stationId)
            ) {
                stopDeviceProcessing(dependencies)
            }
            activeAuthorization.element = st
            withContext(Dispatchers.Swing) {
                with(ShowOnlineStatus(
                    authPopup, loginOrStatusSwing, lastOnlineStatus,
                    trayIcon, trayImageAutoSize,
                    macStatusItem, refreshNativeTrayMenu,
                )) { invoke() }
            }
            // Waits 300 ms after the status update before the online notification, and each runs
            // in its own Swing block.
            delay(300.milliseconds)
            withContext(Dispatchers.Swing) { with(NotifyOnline(trayIcon)) { invoke() } }

            // UNDISPATCHED runs subscribePusherEvents at once on the current thread up to its
            // first suspension, before the workspace subscription below is requested.
            pusherEventsJob.element = appScope.launch(start = CoroutineStart.UNDISPATCHED) {
                subscribePusherEvents(dependencies, st, updatePopup)
            }
            dependencies.pusherRepository.subscribeWorkspace(
                st.workspaceId,
                st.stationId,
                st.userId,
                st.sessionId,
            )

            // This captures the current icon, possibly null, for the heartbeat, while
            // ShowLoginAction gets the Ref itself and so sees later replacements.
            val tray = trayIcon.element
            heartbeatJob.element = startAgentHeartbeat(
                appScope,
                dependencies,
                tray,
                ShowLoginAction(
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
                ),
            )
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that it reaches the caller instead of being caught by
            // the Throwable branch.
            throw error
        } catch (error: Throwable) {
            // Any other failure leaves Pusher disconnected and device processing stopped; jobs
            // launched before the failure stay in their Refs until the next call cancels them.
            error.printStackTrace()
            dependencies.pusherRepository.disconnect()
            stopDeviceProcessing(dependencies)
        }
    }
}
