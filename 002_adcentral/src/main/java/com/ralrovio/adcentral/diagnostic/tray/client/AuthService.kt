package com.ralrovio.adcentral.diagnostic.tray.client

import com.ralrovio.adcentral.diagnostic.tray.models.AgentMinimumVersionResponse
import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.LinkStationRequest
import com.ralrovio.adcentral.diagnostic.tray.models.LinkStationResponse
import com.ralrovio.adcentral.diagnostic.tray.models.NetworkFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.UnlinkStationRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateRequiredException
import com.ralrovio.adcentral.diagnostic.tray.resources.get
import com.ralrovio.adcentral.diagnostic.tray.resources.httpClient
import com.ralrovio.adcentral.diagnostic.tray.resources.post
import com.ralrovio.adcentral.server.config.ServerConfig

// --- Auth API ---

class AuthService(internal val serverConfig: ServerConfig) {

    /**
     * Links the agent device to the specified workstation.
     *
     * @param request Data describing the station link.
     * @return Response returned by the server for the link request.
     * @throws UpdateRequiredException When the server responds that an update is required (status 499).
     * @throws HttpFailureException For other non-2xx responses with a message describing the failure.
     * @throws NetworkFailureException When the call fails for any other reason.
     */
    suspend fun linkStation(request: LinkStationRequest): LinkStationResponse =
        httpClient.post("${serverConfig.baseServerUrl}/agent/link", request)

    /**
     * Removes the association between a device and the specified station.
     *
     * @param deviceId Identifier of the device being detached.
     * @param stationId ID of the station to unlink.
     * @throws UpdateRequiredException When the server responds that an update is required (status 499).
     * @throws HttpFailureException For other non-2xx responses with a message describing the failure.
     * @throws NetworkFailureException When the call fails for any other reason.
     */
    suspend fun unlinkStation(deviceId: String, stationId: Int) {
        // The type argument is given explicitly because the result is neither returned nor
        // assigned, so nothing else fixes the type the helper produces. Unit means only success or
        // failure matters, and the exceptions listed above still reach the caller.
        httpClient.post<Unit>(
            "${serverConfig.baseServerUrl}/agent/unlink",
            UnlinkStationRequest(deviceId, stationId)
        )
    }

    /**
     * Reports a heartbeat from the agent to the central server.
     *
     * @throws UpdateRequiredException When the server responds that an update is required (status 499).
     * @throws HttpFailureException For other non-2xx responses with a message describing the failure.
     * @throws NetworkFailureException When the call fails for any other reason.
     */
    suspend fun agentHeartbeat() {
        // As in unlinkStation, Unit is spelled out because the reply is discarded, and the ping is
        // sent only for its effect on the server. A failed heartbeat shows up only as one of the
        // exceptions above, never as a return value, so callers that keep pinging in a loop must
        // catch them.
        httpClient.get<Unit>("${serverConfig.baseServerUrl}/agent/ping")
    }

    /**
     * Returns the minimum agent version information from the central server.
     *
     * @throws UpdateRequiredException When the server responds that an update is required (status 499).
     * @throws HttpFailureException For other non-2xx responses with a message describing the failure.
     * @throws NetworkFailureException When the call fails for any other reason.
     */
    suspend fun getMinimumAgentVersion(): AgentMinimumVersionResponse =
        httpClient.get("${serverConfig.baseServerUrl}/agent/min-version")

    /**
     * Checks whether the current token is valid.
     *
     * @throws UpdateRequiredException When the server responds that an update is required (status 499).
     * @throws HttpFailureException For other non-2xx responses with a message describing the failure.
     * @throws NetworkFailureException When the call fails for any other reason.
     */
    suspend fun isTokenValid(): Boolean =
        httpClient.get("${serverConfig.baseServerUrl}/auth/is-token-valid")
}
