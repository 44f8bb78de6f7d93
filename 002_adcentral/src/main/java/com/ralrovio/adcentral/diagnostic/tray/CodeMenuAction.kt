/*
 * Fetches the current station's session code on the IO dispatcher, then shows it in the code popup
 * on the Swing thread.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.Point
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

internal suspend fun runCodeMenuAction(
    dependencies: RootDependencies,
    codePopup: CodePopupController,
    popupAnchor: Point?
) {
    // A missing or non-numeric stored id, such as "12a", ends the action with no request and no
    // popup.
    val stationId = dependencies.authManager.getStoredAuthForCurrentEnvironment().stationId?.toIntOrNull() ?: return
    val response = withContext(Dispatchers.IO) {
        fetchStationSessionCode(dependencies, stationId)
    }
    withContext(Dispatchers.Swing) {
        showCodePopup(codePopup, popupAnchor, response)
    }
}
