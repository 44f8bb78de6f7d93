/*
 * Fetches one station's detail through the core repository, by station id.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.models.Station

internal suspend fun fetchStationDetail(dependencies: RootDependencies, stationId: Int): Station =
    dependencies.coreRepository.getStationDetail(stationId)
