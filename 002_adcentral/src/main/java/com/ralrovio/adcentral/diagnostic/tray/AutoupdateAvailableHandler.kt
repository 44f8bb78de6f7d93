/*
 * Reacts to an available update by showing the required-update popup on the Swing thread.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.updates.UpdateCheckResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.swing.Swing

internal class AutoupdateAvailableHandler(
    private val updatePopup: UpdatePopupController,
) {
    suspend operator fun invoke(result: UpdateCheckResult.Available) {
        // Swing UI work must run on the event dispatch thread.
        withContext(Dispatchers.Swing) {
            showRequiredUpdatePopup(updatePopup)
        }
    }
}
