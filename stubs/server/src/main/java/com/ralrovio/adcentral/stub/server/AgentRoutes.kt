// Stand-in for the company server: the agent's link, unlink, heartbeat and version calls
// (client.AuthService) and its station calls (client.CoreService).
package com.ralrovio.adcentral.stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Route.agentRoutes(state: StubState) {
    // LinkStationRequest -> LinkStationResponse; the code comes from the web login (/auth).
    post("/agent/link") {
        val body = call.jsonBody() ?: return@post
        val code = body.string("code")
        val codeVerifier = body.string("codeVerifier")
        val userId = body.string("userId")
        val workspaceId = body.int("workspaceId")
        val stationId = body.int("stationId")
        val deviceId = body.string("deviceId")
        if (code == null || codeVerifier == null || userId == null || workspaceId == null || stationId == null || deviceId == null) {
            return@post call.fail(HttpStatusCode.BadRequest, "code, codeVerifier, userId, workspaceId, stationId and deviceId are required")
        }
        val result = state.link(
            code, codeVerifier, userId, workspaceId, stationId, deviceId,
            body.string("deviceName") ?: "", body.string("operativeSystem") ?: "",
        )
        when (result) {
            is StubState.LinkResult.Linked -> call.respond(buildJsonObject {
                put("userId", result.session.userId)
                put("stationId", result.session.stationId)
                put("sessionId", result.session.id)
            })
            is StubState.LinkResult.Invalid -> call.fail(HttpStatusCode.BadRequest, result.reason)
            StubState.LinkResult.AlreadyLinked -> call.fail(HttpStatusCode.Conflict, "This computer or station is already linked")
        }
    }

    // UnlinkStationRequest(deviceId, stationId); ends the session, so later pings get 401.
    post("/agent/unlink") {
        val session = call.requireSession(state) ?: return@post
        val body = call.jsonBody() ?: return@post
        if (body.string("deviceId") != session.deviceId || body.int("stationId") != session.stationId) {
            return@post call.fail(HttpStatusCode.Forbidden, "the session is not this device's link to this station")
        }
        state.unlink(session)
        call.respond(ok)
    }

    get("/agent/ping") {
        val session = call.requireSession(state) ?: return@get
        session.lastPingAt = System.currentTimeMillis()
        call.respond(ok)
    }

    get("/agent/min-version") {
        call.respond(buildJsonObject { put("minAgentVersion", state.minAgentVersion) })
    }

    get("/auth/is-token-valid") {
        call.respond(JsonPrimitive(call.session(state) != null))
    }

    get("/stations/{id}") {
        call.requireSession(state) ?: return@get
        val station = call.parameters["id"]?.toIntOrNull()?.let(state::station)
            ?: return@get call.fail(HttpStatusCode.NotFound, "no such station")
        call.respond(state.stationJson(station))
    }

    // The code a phone enters to join the station's session, kept until the agent unlinks.
    get("/stations/get-session-code/{id}") {
        call.requireSession(state) ?: return@get
        val station = call.parameters["id"]?.toIntOrNull()?.let(state::station)
            ?: return@get call.fail(HttpStatusCode.NotFound, "no such station")
        call.respond(buildJsonObject { put("code", state.sessionCode(station.id)) })
    }

    // GetStationSessionStatusRequest -> Boolean: whether device processing is on for the station
    // (StartDeviceProcessing / EndDeviceProcessing sent through /stub/stations/{id}/commands).
    post("/stations/session-status") {
        val session = call.requireSession(state) ?: return@post
        val body = call.jsonBody() ?: return@post
        val stationId = body.int("stationId")
        if (body.int("workspaceId") != session.workspaceId || stationId == null || state.station(stationId) == null) {
            return@post call.fail(HttpStatusCode.NotFound, "no such station in the session's workspace")
        }
        call.respond(JsonPrimitive(state.processing[stationId] == true))
    }
}
