/*
 * Models the account-setup flow as a closed set of states: plain objects for each step, Connected
 * carrying workspace and station names, and Failed carrying a message, so a when over it can be
 * exhaustive.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import androidx.compose.runtime.internal.StabilityInferred

sealed interface AccountSetupState {
    data object Checking : AccountSetupState
    data object Connect : AccountSetupState
    data object Waiting : AccountSetupState
    data object BrowserActive : AccountSetupState
    data object Opening : AccountSetupState
    data object Verifying : AccountSetupState
    @StabilityInferred(parameters = 1)
    data class Connected(val workspace: String, val station: String) : AccountSetupState
    @StabilityInferred(parameters = 1)
    data class Failed(val message: String) : AccountSetupState
}
