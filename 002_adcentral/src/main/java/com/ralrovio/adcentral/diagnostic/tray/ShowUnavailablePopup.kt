/*
 * Sets both values of the logged popup to Unavailable.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal fun showUnavailablePopup(loggedPopup: LoggedPopupController) {
    loggedPopup.update("Unavailable", "Unavailable")
}
