/*
 * Puts a failed sign-in message into the preparation window's account state, and does nothing when
 * the window is null.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.setup.AccountSetupState
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController

internal fun reportSignInFailure(preparationWindow: PreparationWindowController?) {
    preparationWindow?.updateAccount(
        AccountSetupState.Failed("Could not open sign-in. Check your browser and try again.")
    )
}
