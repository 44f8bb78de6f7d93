/*
 * Sets the logged popup's workspace and station names both to Unavailable.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal fun showUnavailableLoggedPopup(loggedPopup: LoggedPopupController) {
    loggedPopup.update(
        workspaceName = "Unavailable",
        stationName = "Unavailable"
    )
}
