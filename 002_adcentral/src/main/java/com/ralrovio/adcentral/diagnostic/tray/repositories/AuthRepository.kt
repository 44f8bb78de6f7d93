package com.ralrovio.adcentral.diagnostic.tray.repositories

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthManager
import com.ralrovio.adcentral.diagnostic.tray.client.AuthService
import com.ralrovio.adcentral.diagnostic.tray.models.AgentMinimumVersionResponse
import com.ralrovio.adcentral.diagnostic.tray.models.LinkStationRequest
import com.ralrovio.adcentral.diagnostic.tray.models.LinkStationResponse
import com.ralrovio.adcentral.repository.base.BaseRepository

class AuthRepository(
    private val authManager: AuthManager,
    private val authService: AuthService
) : BaseRepository() {

    fun setCustomToken(
        sId: String,
        wId: Int,
        stId: Int,
        uid: String,
        region: String,
        deviceId: String? = null,
    ) {
        // Named arguments keep the two Int ids (wId, stId) and the several String fields from
        // being passed in the wrong order; deviceId stays null unless the caller supplies it.
        authManager.setCustomToken(
            sId = sId,
            wId = wId,
            stId = stId,
            uid = uid,
            region = region,
            deviceId = deviceId
        )
    }

    fun signOut() {
        // This is neither a suspend call nor wrapped in withRepositoryContext, unlike the service
        // calls below.
        authManager.signOut()
    }

    /**
     * Links a station using the provided request.
     *
     * @param request The station linking request.
     * @return LinkStationResponse containing the result of the linking operation.
     */
    suspend fun linkStation(request: LinkStationRequest): LinkStationResponse {
        return withRepositoryContext {
            authService.linkStation(request)
        }
    }

    /**
     * Unlinks a station using the provided station ID and device ID.
     *
     * @param stationId The unique identifier of the station to be unlinked.
     * @param deviceId The unique identifier of the device from which the station is to be unlinked.
     */
    suspend fun unlinkStation(stationId: Int, deviceId: String) {
        withRepositoryContext {
            // The service call takes the device ID first. Because one ID is a String and the other
            // an Int, a swapped order would not compile.
            authService.unlinkStation(deviceId, stationId)
        }
    }

    /**
     * Sends a heartbeat signal to indicate the agent is alive.
     */
    suspend fun agentHeartbeat() {
        withRepositoryContext {
            authService.agentHeartbeat()
        }
    }

    /**
     * Retrieves the minimum required agent version.
     *
     * @return AgentMinimumVersionResponse describing the minimum agent version.
     */
    suspend fun getMinimumAgentVersion(): AgentMinimumVersionResponse {
        return withRepositoryContext {
            authService.getMinimumAgentVersion()
        }
    }
}
