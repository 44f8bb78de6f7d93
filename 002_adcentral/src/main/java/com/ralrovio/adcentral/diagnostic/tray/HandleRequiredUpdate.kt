/*
 * Passes a required-update event on to showing the required-update popup.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal fun handleRequiredUpdate(updatePopup: UpdatePopupController) {
    showRequiredUpdatePopup(updatePopup)
}
