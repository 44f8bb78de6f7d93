/*
 * Fills the logged popup from a station, and a station without a workspace shows an empty
 * workspace name.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.models.Station

internal fun updateLoggedPopupForStation(controller: LoggedPopupController, station: Station) {
    controller.update(station.workspace?.name.orEmpty(), station.name)
}
