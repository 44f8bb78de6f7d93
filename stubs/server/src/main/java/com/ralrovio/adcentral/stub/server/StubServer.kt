// Stand-in for the company server: a Ktor server on 127.0.0.1 that serves the agent's REST calls,
// the web login and a Pusher-protocol socket from the in-memory StubState. Not the real server.
package com.ralrovio.adcentral.stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.path
import io.ktor.server.request.receiveText
import io.ktor.server.response.respond
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class StubServer private constructor(
    private val server: EmbeddedServer<*, *>,
    val port: Int,
    val state: StubState,
    val pusher: PusherHub,
) : AutoCloseable {
    /** What the agent's setting adcentral.server.url is set to. */
    val url: String get() = "http://127.0.0.1:$port"

    override fun close() = server.stop(0, 1_000)

    companion object {
        /** Port 0 takes a free port; [port] tells which one. */
        fun start(port: Int = 0): StubServer {
            val state = StubState()
            val hub = PusherHub()
            val server = embeddedServer(CIO, host = "127.0.0.1", port = port) { stubModule(state, hub) }.start(wait = false)
            val actual = runBlocking { server.engine.resolvedConnectors().first().port }
            return StubServer(server, actual, state, hub)
        }
    }
}

/** Port from the first argument, else -Dadcentral.stub.port, else 8089 (0 takes a free one). */
fun main(args: Array<String>) {
    val port = (args.firstOrNull() ?: System.getProperty("adcentral.stub.port"))?.toInt() ?: 8089
    val server = StubServer.start(port)
    Runtime.getRuntime().addShutdownHook(Thread { server.close() })
    println("Company server stand-in on ${server.url} (start the agent with -Dadcentral.server.url=${server.url})")
    Thread.currentThread().join()
}

fun Application.stubModule(state: StubState, hub: PusherHub) {
    install(ContentNegotiation) { json() }
    install(WebSockets)
    // The server's version gate: an agent older than the minimum gets 499 on every call but the
    // minimum-version check itself.
    intercept(ApplicationCallPipeline.Plugins) {
        val version = call.request.headers["x-ac-client-version"] ?: return@intercept
        if (call.request.path() != "/agent/min-version" && StubState.isBelow(version, state.minAgentVersion)) {
            call.respond(HttpStatusCode(499, "Update Required"), buildJsonObject { put("minAgentVersion", state.minAgentVersion) })
            finish()
        }
    }
    routing {
        webLoginRoutes(state)
        agentRoutes(state)
        deviceRoutes(state)
        pusherRoutes(state, hub)
    }
}

/** The linked agent's session named by x-ac-session-id; a device id header, when sent, must be its device's. */
fun ApplicationCall.session(state: StubState): StubState.Session? {
    val session = request.headers["x-ac-session-id"]?.let { state.sessions[it] } ?: return null
    val deviceId = request.headers["x-ac-device-id"]
    return session.takeIf { deviceId == null || deviceId == it.deviceId }
}

/** The session, or null after answering 401. */
suspend fun ApplicationCall.requireSession(state: StubState): StubState.Session? =
    session(state) ?: null.also { fail(HttpStatusCode.Unauthorized, "no linked agent session") }

/** The request's JSON object, or null after answering 400. */
suspend fun ApplicationCall.jsonBody(): JsonObject? =
    runCatching { Json.parseToJsonElement(receiveText()).jsonObject }.getOrNull()
        ?: null.also { fail(HttpStatusCode.BadRequest, "a JSON object body is required") }

suspend fun ApplicationCall.fail(status: HttpStatusCode, message: String) =
    respond(status, buildJsonObject { put("error", message) })

fun JsonElement.string(name: String): String? = ((this as? JsonObject)?.get(name) as? JsonPrimitive)?.contentOrNull
fun JsonElement.int(name: String): Int? = ((this as? JsonObject)?.get(name) as? JsonPrimitive)?.intOrNull

val ok = buildJsonObject { }
