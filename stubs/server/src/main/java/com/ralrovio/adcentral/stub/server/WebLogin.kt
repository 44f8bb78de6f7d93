// Stand-in for the company server: the web sign-in the agent opens in the browser, and the browser
// presence the agent polls while it waits. There is no sign-in form: the stand-in's one user is
// signed in at once and sent back to the agent's loopback redirect_uri.
package com.ralrovio.adcentral.stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.server.response.respond
import io.ktor.server.response.respondRedirect
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.net.URI
import java.net.URLEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

fun Route.webLoginRoutes(state: StubState) {
    // {baseWebUrl}/auth?redirect_uri&state&code_challenge&code_challenge_method=S256&device_id&so
    // [&desktop_presence&presence_id&presence_token&presence_region]
    get("/auth") {
        val query = call.request.queryParameters
        val redirectUri = query["redirect_uri"]
        val loginState = query["state"]
        val challenge = query["code_challenge"]
        if (redirectUri == null || loginState == null || challenge == null || query["code_challenge_method"] != "S256") {
            call.respondText("redirect_uri, state, code_challenge and code_challenge_method=S256 are required", status = HttpStatusCode.BadRequest)
            return@get
        }
        val redirect = runCatching { URI(redirectUri) }.getOrNull()
        if (redirect?.scheme != "http" || redirect.host !in setOf("127.0.0.1", "localhost")) {
            call.respondText("redirect_uri must be the agent's loopback address", status = HttpStatusCode.BadRequest)
            return@get
        }
        // The browser tells the agent's presence it is showing the sign-in.
        query["presence_id"]?.let(state.presences::get)?.takeIf { it.writeToken == query["presence_token"] }?.let { presence ->
            synchronized(presence) {
                presence.eventSequence++
                presence.lastEventAt = System.currentTimeMillis()
            }
        }
        val station = state.freeStation()
        val code = state.newLogin(challenge, query["device_id"], station.id)
        val callback = listOf(
            "state" to loginState,
            "code" to code,
            "region" to state.region,
            "userId" to state.userId,
            "workspaceId" to state.workspaceId.toString(),
            "stationId" to station.id.toString(),
            "workspaceName" to state.workspaceName,
            "stationName" to station.name,
        ).joinToString("&") { (name, value) -> "$name=${URLEncoder.encode(value, Charsets.UTF_8)}" }
        call.respondRedirect(redirectUri + (if ('?' in redirectUri) "&" else "?") + callback)
    }

    post("/auth/desktop-presence/register") {
        val body = call.jsonBody() ?: return@post
        val id = body.string("id")
        val readToken = body.string("readToken")
        val writeToken = body.string("writeToken")
        if (id == null || readToken == null || writeToken == null) return@post call.fail(HttpStatusCode.BadRequest, "id, readToken and writeToken are required")
        if (state.presences.putIfAbsent(id, StubState.Presence(readToken, writeToken)) != null) {
            return@post call.fail(HttpStatusCode.Conflict, "presence $id exists")
        }
        call.respond(buildJsonObject {
            put("protocol", 1)
            put("active", true)
            put("region", state.region)
            put("lifecycle", 1)
        })
    }

    post("/auth/desktop-presence/status") {
        val body = call.jsonBody() ?: return@post
        val presence = body.string("id")?.let(state.presences::get)
            ?.takeIf { it.readToken == body.string("token") }
            ?: return@post call.fail(HttpStatusCode.NotFound, "no such presence")
        call.respond(buildJsonObject {
            put("protocol", 1)
            put("active", true)
            // A browser event in the last 15 s counts as a browser showing the sign-in now.
            put("recent", System.currentTimeMillis() - presence.lastEventAt < 15_000)
            put("eventSequence", presence.eventSequence)
        })
    }

    post("/auth/desktop-presence/close") {
        val body = call.jsonBody() ?: return@post
        val id = body.string("id")
        val presence = id?.let(state.presences::get)?.takeIf { it.readToken == body.string("token") }
            ?: return@post call.fail(HttpStatusCode.NotFound, "no such presence")
        state.presences.remove(id, presence)
        call.respond(buildJsonObject {
            put("protocol", 1)
            put("active", false)
        })
    }
}
