/*
 * Reflects one auth state in the preparation window during startup. It first opens the window when
 * the setup visibility asks for it and neither shutdown nor serverUpdateRequired blocks it.
 * Checking, Unauthorized and ConnectionFailed map straight to setup steps, and ConnectionFailed
 * also sets the tray offline. An Authorized state is verified by fetching the station within 15
 * seconds, ending as Connected or Failed.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.AccountSetupState
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.diagnostic.tray.setup.StartupSetupVisibility
import java.awt.TrayIcon
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun verifyAuthState(
    setupVisibility: StartupSetupVisibility,
    shutdown: AgentShutdown,
    preparationWindow: PreparationWindowController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    dependencies: RootDependencies,
    auth: AuthState
) {
    val openAfterValidation = setupVisibility.shouldOpen(auth)
    if (!BuildKonfig.isProd) {
        println("Setup authentication state -> state=${auth::class.simpleName} openAfterValidation=$openAfterValidation")
    }
    if (openAfterValidation && !serverUpdateRequired && !shutdown.isClosing) {
        preparationWindow.show()
    }
    when (auth) {
        AuthState.Checking -> preparationWindow.updateAccount(AccountSetupState.Checking)
        AuthState.Unauthorized -> preparationWindow.updateAccount(AccountSetupState.Connect)
        AuthState.ConnectionFailed -> {
            setTrayOnline(lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, false)
            preparationWindow.updateAccount(
                AccountSetupState.Failed("Could not verify your saved connection. Check your connection and try again.")
            )
        }
        is AuthState.Authorized -> {
            preparationWindow.updateAccount(AccountSetupState.Verifying)
            try {
                // The 15_000 ms limit covers heartbeat and station fetch together; past it
                // withTimeout throws TimeoutCancellationException.
                val station = withTimeout(15_000L) {
                    fetchStation(dependencies, auth)
                }
                // A station without a workspace yields an empty workspace name, so Connected
                // always gets a string.
                preparationWindow.updateAccount(
                    AccountSetupState.Connected(
                        workspace = station.workspace?.name.orEmpty(),
                        station = station.name
                    )
                )
            } catch (error: CancellationException) {
                // TimeoutCancellationException is a CancellationException, so it lands here. Only
                // the timeout becomes a Failed state; any other cancellation is rethrown so the
                // caller's coroutine still cancels.
                if (error !is TimeoutCancellationException) throw error
                preparationWindow.updateAccount(AccountSetupState.Failed("Connection verification timed out. Please try again."))
            } catch (error: Exception) {
                preparationWindow.updateAccount(
                    AccountSetupState.Failed("Could not verify your connection. Check your network and try again.")
                )
            }
        }
    }
}
