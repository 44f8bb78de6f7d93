/*
 * Mirrors browser login progress onto the tray's login menu item and the optional preparation
 * window, handling each emission on the Swing thread. Each state first passes two gates: shutdown
 * or serverUpdateRequired, and an already authorized session. It then sets the item's enabled flag
 * and text, and maps the state to an account setup step.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.AccountSetupState
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import javax.swing.JMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

internal class BrowserLoginStateCollector(
    private val shutdown: AgentShutdown,
    private val dependencies: RootDependencies,
    private val loginOrStatusSwing: JMenuItem,
    private val preparationWindow: PreparationWindowController?,
    private val authPopup: AuthPopupController
) : FlowCollector<BrowserLoginState> {
    override suspend fun emit(state: BrowserLoginState) {
        // Dispatchers.Swing keeps every component change on the event dispatch thread, whatever
        // thread the flow emits from.
        withContext(Dispatchers.Swing) {
            if (shutdown.isClosing || serverUpdateRequired) return@withContext
            // Once authorized, later login states would overwrite the connected display, so they
            // are dropped.
            if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) return@withContext

            // These three states disable the item so a second login cannot start; only Linking
            // shows "Linking...".
            val loginActionBusy = state == BrowserLoginState.Linking ||
                state == BrowserLoginState.Opening ||
                state == BrowserLoginState.BrowserActive
            loginOrStatusSwing.isEnabled = !loginActionBusy
            loginOrStatusSwing.text = if (state == BrowserLoginState.Linking) "Linking..." else "Login"

            when {
                state == BrowserLoginState.Waiting -> preparationWindow?.updateAccount(AccountSetupState.Waiting)
                state == BrowserLoginState.Opening -> preparationWindow?.updateAccount(AccountSetupState.Opening)
                state == BrowserLoginState.BrowserActive -> preparationWindow?.updateAccount(AccountSetupState.BrowserActive)
                state == BrowserLoginState.Idle || state == BrowserLoginState.Expired -> preparationWindow?.updateAccount(AccountSetupState.Connect)
                // Linking hides the auth popup before the window moves to Verifying.
                state == BrowserLoginState.Linking -> {
                    authPopup.hide()
                    preparationWindow?.updateAccount(AccountSetupState.Verifying)
                }
                state is BrowserLoginState.Failed -> preparationWindow?.updateAccount(
                    AccountSetupState.Failed(state.message)
                )
            }
        }
    }
}
