/*
 * Passes a fetched session code and the agent version to the code popup at the given anchor.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.models.GetStationSessionCodeResponse
import java.awt.Point

internal fun showCodePopup(
    codePopup: CodePopupController,
    popupAnchor: Point?,
    response: GetStationSessionCodeResponse
) {
    codePopup.show(popupAnchor, response.code, BuildKonfig.agentVersion)
}
