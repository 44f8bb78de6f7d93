/*
 * Sends an agent heartbeat, then loads the authorized station's detail; a non-Authorized state
 * makes the cast throw.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.models.Station

internal suspend fun fetchStation(
    dependencies: RootDependencies,
    auth: AuthState
): Station {
    dependencies.authRepository.agentHeartbeat()
    return dependencies.coreRepository.getStationDetail((auth as AuthState.Authorized).stationId)
}
