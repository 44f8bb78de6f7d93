// Stand-in for the company server's realtime side: the Pusher channel auth (/pusher/auth), a
// socket speaking the Pusher protocol that pusher-java-client connects to (ws://host:port/app/{key}),
// and the stand-in's own calls under /stub/ to send station commands and read the agent's events.
package com.ralrovio.adcentral.stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receiveParameters
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class PusherHub(val appKey: String = System.getProperty("adcentral.stub.pusher.key") ?: "YOUR_PUSHER_APP_KEY") {
    /**
     * The signing secret is drawn at random for each hub, unlike a Pusher app, whose secret is
     * fixed and shared with the auth server; an auth string is therefore only accepted by the same
     * hub instance that signed it through sign().
     */
    private val secret = ByteArray(32).also(SecureRandom()::nextBytes)
    private val random = SecureRandom()

    class Socket(val id: String, val session: DefaultWebSocketServerSession) {
        val channels: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    class ClientEvent(val channel: String, val event: String, val data: String, val socketId: String, val receivedAt: Long)

    private val sockets = ConcurrentHashMap<String, Socket>()
    val clientEvents = CopyOnWriteArrayList<ClientEvent>()

    /** Pusher's private-channel auth: "key:" + hex HMAC-SHA256 of "socket_id:channel_name". */
    fun sign(socketId: String, channel: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$appKey:" + mac.doFinal("$socketId:$channel".toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun message(event: String, channel: String?, data: JsonObject): String = buildJsonObject {
        put("event", event)
        channel?.let { put("channel", it) }
        // The protocol carries data as a JSON string.
        put("data", data.toString())
    }.toString()

    /** Sends a server event to every socket subscribed to the channel but [except]; gives how many. */
    suspend fun publish(channel: String, event: String, data: JsonObject, except: String? = null): Int {
        val targets = sockets.values.filter { channel in it.channels && it.id != except }
        targets.forEach { runCatching { it.session.send(Frame.Text(message(event, channel, data))) } }
        return targets.size
    }

    suspend fun serve(session: DefaultWebSocketServerSession, key: String) {
        if (key != appKey) {
            session.send(Frame.Text(message("pusher:error", null, error(4001, "App key $key not in this app"))))
            session.close(CloseReason(4001, "App key not known"))
            return
        }
        val socket = Socket("${random.nextInt(1_000_000_000)}.${random.nextInt(1_000_000_000)}", session)
        sockets[socket.id] = socket
        try {
            session.send(Frame.Text(message("pusher:connection_established", null, buildJsonObject {
                put("socket_id", socket.id)
                put("activity_timeout", 120)
            })))
            for (frame in session.incoming) {
                if (frame !is Frame.Text) continue
                val text = frame.readText()
                val message = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: continue
                val event = message.string("event") ?: continue
                // Data may come as an object or as a JSON string.
                val data = message["data"].let { if (it is JsonPrimitive && it.isString) runCatching { Json.parseToJsonElement(it.content) }.getOrNull() else it }
                when {
                    event == "pusher:ping" -> session.send(Frame.Text(message("pusher:pong", null, buildJsonObject { })))
                    event == "pusher:subscribe" -> subscribe(socket, data as? JsonObject ?: continue)
                    event == "pusher:unsubscribe" -> (data as? JsonObject)?.string("channel")?.let(socket.channels::remove)
                    event.startsWith("client-") -> clientEvent(socket, event, message.string("channel"), data as? JsonObject ?: continue)
                }
            }
        } finally {
            sockets.remove(socket.id)
        }
    }

    private suspend fun subscribe(socket: Socket, data: JsonObject) {
        val channel = data.string("channel") ?: return
        // Only private- channels are checked here, so a presence- channel is joined with no auth
        // and no channel_data check, and it gets no member list on success; Pusher requires a
        // signed auth for presence channels and sends their members with subscription_succeeded.
        if (channel.startsWith("private-") && data.string("auth") != sign(socket.id, channel)) {
            socket.session.send(Frame.Text(message("pusher:error", null, error(4009, "Invalid signature for $channel"))))
            return
        }
        socket.channels.add(channel)
        socket.session.send(Frame.Text(message("pusher_internal:subscription_succeeded", channel, buildJsonObject { })))
    }

    /** Client events are allowed on the private channels the socket is subscribed to; other subscribers get them too. */
    private suspend fun clientEvent(socket: Socket, event: String, channel: String?, data: JsonObject) {
        // Client events are accepted only on private- channels the socket has joined; Pusher also
        // accepts them on presence channels when the app enables client events.
        if (channel == null || !channel.startsWith("private-") || channel !in socket.channels) {
            socket.session.send(Frame.Text(message("pusher:error", null, error(4301, "Client event $event rejected on $channel"))))
            return
        }
        clientEvents.add(ClientEvent(channel, event, data.toString(), socket.id, System.currentTimeMillis()))
        publish(channel, event, data, except = socket.id)
    }

    private fun error(code: Int, message: String) = buildJsonObject {
        put("code", code)
        put("message", message)
    }
}

/** The bind-* station events whose command changes what the stand-in holds. */
private val bindEvents = mapOf(
    "bind-start-device-processing" to "StartDeviceProcessing",
    "bind-end-device-processing" to "EndDeviceProcessing",
    "bind-wipe-device" to "EraseDevice",
    "bind-reset-external-diagnostics" to "ResetExternalDiagnostics",
)

fun Route.pusherRoutes(state: StubState, hub: PusherHub) {
    // Form channel_name, socket_id -> {"auth": "key:signature"}; a session may join its user's,
    // workspace's and station's channels only.
    post("/pusher/auth") {
        val session = call.requireSession(state) ?: return@post
        val form = call.receiveParameters()
        val channel = form["channel_name"]
        val socketId = form["socket_id"]
        if (channel == null || socketId == null) return@post call.fail(HttpStatusCode.BadRequest, "channel_name and socket_id are required")
        val allowed = setOf(
            "private-UserV1-${session.userId}",
            "private-WorkspaceV1-${session.workspaceId}",
            "private-StationV1-${session.stationId}",
        )
        if (channel !in allowed) return@post call.fail(HttpStatusCode.Forbidden, "$channel is not this session's channel")
        call.respond(buildJsonObject { put("auth", hub.sign(socketId, channel)) })
    }

    webSocket("/app/{key}") {
        hub.serve(this, call.parameters["key"] ?: "")
    }

    // Sends a station command to the station's subscribers, as the web app does: the body is the
    // StationV1 message, e.g. {"type":"RefreshDevices"}; ?event=bind-refresh-devices sends one of
    // the bind-* events instead.
    post("/stub/stations/{id}/commands") {
        val stationId = call.parameters["id"]?.toIntOrNull()?.takeIf { state.station(it) != null }
            ?: return@post call.fail(HttpStatusCode.NotFound, "no such station")
        var command = call.jsonBody() ?: return@post
        val event = call.request.queryParameters["event"] ?: "StationV1"
        val type = if (event == "StationV1") command.string("type") else bindEvents[event]
        if (event == "StationV1" && type == null) return@post call.fail(HttpStatusCode.BadRequest, "a StationV1 message needs its \"type\"")
        when (type) {
            "StartDeviceProcessing" -> state.processing[stationId] = true
            "EndDeviceProcessing" -> state.processing[stationId] = false
            "EraseDevice" -> command = state.openWipe(stationId, command)
                ?: return@post call.fail(HttpStatusCode.NotFound, "EraseDevice needs the uuid and testId of a test on this station")
            "ResetExternalDiagnostics" -> command = state.resetExternalDiagnostics(stationId, command)
                ?: return@post call.fail(HttpStatusCode.NotFound, "ResetExternalDiagnostics needs the testId of a test on this station")
        }
        val delivered = hub.publish("private-StationV1-$stationId", event, command)
        call.respond(buildJsonObject { put("delivered", delivered) })
    }

    // The client events agents sent on a channel, oldest first.
    get("/stub/channels/{channel}/events") {
        val channel = call.parameters["channel"]
        call.respond(JsonArray(hub.clientEvents.filter { it.channel == channel }.map {
            buildJsonObject {
                put("event", it.event)
                put("data", Json.parseToJsonElement(it.data))
                put("socketId", it.socketId)
                put("receivedAt", it.receivedAt)
            }
        }))
    }

    // Sets what GET /stations/{id} answers from then on, e.g. {"workflowPermissions": [{"feature":
    // "STATION_ACTIONS", "field": "AUTOMATIC_LABEL_PRINTING", "permission": true}], "wifiSSID": "Lab",
    // "wifiPassword": "secret"}; a key left out keeps its value, null clears the Wi-Fi.
    post("/stub/stations/{id}/settings") {
        val station = call.parameters["id"]?.toIntOrNull()?.let(state::station)
            ?: return@post call.fail(HttpStatusCode.NotFound, "no such station")
        val body = call.jsonBody() ?: return@post
        body["workflowPermissions"]?.let {
            station.workflowPermissions = it as? JsonArray
                ?: return@post call.fail(HttpStatusCode.BadRequest, "workflowPermissions must be an array")
        }
        if ("wifiSSID" in body) station.wifiSSID = body.string("wifiSSID")
        if ("wifiPassword" in body) station.wifiPassword = body.string("wifiPassword")
        call.respond(state.stationJson(station))
    }

    // {"minAgentVersion": "2.0.0"}: agents below it get 499 from then on.
    post("/stub/min-version") {
        val body = call.jsonBody() ?: return@post
        val version = body.string("minAgentVersion") ?: return@post call.fail(HttpStatusCode.BadRequest, "minAgentVersion is required")
        state.minAgentVersion = version
        call.respond(buildJsonObject { put("minAgentVersion", version) })
    }
}
