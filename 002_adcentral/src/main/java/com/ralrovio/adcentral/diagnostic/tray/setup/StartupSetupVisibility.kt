/*
 * Decides once per instance whether startup should open the setup window on its own.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState

class StartupSetupVisibility(
    private val initiallyOpened: Boolean,
    private val background: Boolean = false,
) {
    private var authenticationResolved = false

    fun shouldOpen(auth: AuthState): Boolean {
        // Checking defers the decision. The first settled state is final, so later calls return
        // false; only Unauthorized or ConnectionFailed, not in background and not already opened,
        // give true.
        if (auth == AuthState.Checking || authenticationResolved) return false
        authenticationResolved = true
        return !background && !initiallyOpened &&
            (auth == AuthState.Unauthorized || auth == AuthState.ConnectionFailed)
    }
}
