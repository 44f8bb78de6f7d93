package com.ralrovio.adcentral.diagnostic.tray.repositories

import com.ralrovio.adcentral.diagnostic.tray.client.CoreService
import com.ralrovio.adcentral.diagnostic.tray.models.GetStationSessionCodeResponse
import com.ralrovio.adcentral.diagnostic.tray.models.Station
import com.ralrovio.adcentral.repository.base.BaseRepository

class CoreRepository(
    private val coreService: CoreService
) : BaseRepository() {

    suspend fun getStationDetail(stationId: Int): Station {
        // Every service call in this class goes through withRepositoryContext, so a change to that
        // wrapper affects all of them.
        return withRepositoryContext {
            coreService.getStationDetails(stationId)
        }
    }

    /**
     * Retrieves the session code for a specified station.
     *
     * @param stationId The unique identifier of the station.
     * @return The [GetStationSessionCodeResponse] containing the session code for the station.
     */
    suspend fun getStationSessionCode(stationId: Int): GetStationSessionCodeResponse {
        return withRepositoryContext {
            coreService.getStationSessionCode(stationId)
        }
    }

    /**
     * Retrieves the session status for a specified station.
     *
     * @param workspaceId The unique identifier of the workspace.
     * @param stationId The unique identifier of the station.
     * @return The session status of the station.
     */
    suspend fun getStationSessionStatus(workspaceId: Int, stationId: Int): Boolean {
        return withRepositoryContext {
            // workspaceId and stationId are both Int, so the named arguments are the only thing
            // keeping them from being silently swapped.
            coreService.getStationSessionStatus(
                workspaceId = workspaceId,
                stationId = stationId,
            )
        }
    }
}
