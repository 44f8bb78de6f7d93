/*
 * Asks the core repository for a station's session code by numeric id.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal suspend fun fetchStationSessionCode(
    dependencies: RootDependencies,
    stationId: Int
) = dependencies.coreRepository.getStationSessionCode(stationId)
