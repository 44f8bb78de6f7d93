/*
 * Runs Pusher against two local servers on free loopback ports: an HTTP endpoint that signs
 * channel auth requests and a WebSocket server speaking the Pusher protocol. The socket server
 * greets the client with socket id 1.2 and records each client frame in clientFrames. It answers a
 * correctly signed subscribe with an acknowledgement and a Ping event. start brings the socket
 * server up before reading its port, then builds a Pusher whose Json knows Ping as a
 * StationPushMessage.
 */
package com.ralrovio.adcentral.pusher

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * The serial name Ping is the type discriminator value in pushed and sent data.
 */
@Serializable
@SerialName("Ping")
data class Ping(val n: Int) : StationPushMessage

/** A Pusher-protocol endpoint on 127.0.0.1 and the channel auth endpoint that the SDK calls. */
class PusherTest {
    private val clientFrames = LinkedBlockingQueue<Map<String, String>>()
    /**
     * Counted down in onStart, so start reads ws.port only once the server listens.
     */
    private val started = CountDownLatch(1)

    private val auth = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/pusher/auth") { ex ->
            val form = ex.requestBody.readBytes().decodeToString().split('&')
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            // The token is key:socket_id/channel_name, for example key:1.2/private-StationV1-7,
            // the exact string that onMessage requires.
            val body = """{"auth":"key:${form["socket_id"]}/${form["channel_name"]}"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
    }

    private val ws = object : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
        override fun onStart() = started.countDown()
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) =
            conn.send(frame("pusher:connection_established", null, """{"socket_id":"1.2","activity_timeout":120}"""))
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onMessage(conn: WebSocket, message: String) {
            val m = Json.parseToJsonElement(message).jsonObject
            // Data arrives either as an object or as a string holding JSON; both are turned into
            // an object.
            val data = m["data"]!!.let { if (it is kotlinx.serialization.json.JsonObject) it else Json.parseToJsonElement(it.jsonPrimitive.content).jsonObject }
            // The channel comes from the frame's top level, else from inside data, where subscribe
            // frames carry it.
            val channel = (m["channel"] ?: data["channel"])!!.jsonPrimitive.content
            val event = m["event"]!!.jsonPrimitive.content
            // A frame without auth records the text null, from string interpolation.
            clientFrames.add(mapOf("event" to event, "channel" to channel, "auth" to "${data["auth"]?.jsonPrimitive?.content}", "data" to "$data"))
            // Only a subscription carrying the token from the auth endpoint succeeds and gets a message.
            if (event == "pusher:subscribe" && data["auth"]?.jsonPrimitive?.content == "key:1.2/$channel") {
                conn.send(frame("pusher_internal:subscription_succeeded", channel, "{}"))
                conn.send(frame("StationV1", channel, """{"type":"Ping","n":5}"""))
            }
        }
    }

    private fun frame(event: String, channel: String?, data: String) =
        Json.encodeToString(mapOf("event" to event, "channel" to channel, "data" to data).filterValues { it != null })

    private lateinit var pusher: Pusher

    @Before
    fun start() {
        auth.start()
        ws.start()
        started.await(10, SECONDS)
        val options = PusherOptions()
        options.delegate.setHost("127.0.0.1").setWsPort(ws.port).setUseTLS(false)
            .setChannelAuthorizer(HttpAuthorizer("http://127.0.0.1:${auth.address.port}/pusher/auth")::authorize)
        // Starts from the settings of PushSerialization.json and registers Ping for polymorphic
        // StationPushMessage decoding.
        val json = Json(PushSerialization.json) {
            serializersModule = SerializersModule { polymorphic(StationPushMessage::class) { subclass(Ping::class, Ping.serializer()) } }
        }
        pusher = Pusher("key", options, json)
    }

    @After
    fun stop() {
        pusher.disconnect()
        ws.stop(1000)
        auth.stop(0)
    }

    @Test
    fun privateSubscriptionIsAuthorizedAndItsEventsAreDecodedAndDispatched() {
        val dispatched = LinkedBlockingQueue<Any>()
        MessageDispatcher.setHandler { dispatched.add(it) }
        // Subscribed before connect; the first frame checked below is still the subscribe.
        pusher.subscribeStation<StationPushMessage>("7")
        pusher.connect()

        assertEquals("key:1.2/private-StationV1-7", clientFrames.poll(10, SECONDS)!!["auth"])
        // Ping(5) is sent only after a correctly signed subscribe, so this also proves the token
        // matched.
        assertEquals(Ping(5), dispatched.poll(10, SECONDS))
    }

    @Test
    fun sentMessageIsTriggeredAsClientEventWithTypeDiscriminator() = runBlocking {
        pusher.subscribeStation<StationPushMessage>("7")
        pusher.connect()
        pusher.stationChannel!!.awaitSubscribed()
        // Drops the subscribe frame so the next poll sees the sent event.
        clientFrames.poll(10, SECONDS)

        pusher.sendStationMessage("7", "client-ping", Ping(6))

        val sent = clientFrames.poll(10, SECONDS)!!
        assertEquals(listOf("client-ping", "private-StationV1-7"), listOf(sent["event"], sent["channel"]))
        // Polymorphic encoding writes the type discriminator before the Ping fields.
        assertEquals("""{"type":"Ping","n":6}""", sent["data"])
    }

    @Test
    fun workspaceChannelNameParsesBack() {
        val name = ChannelName.parse(ChannelName.Workspace("ws-3").serialize())
        // The dash inside ws-3 survives the round trip.
        assertEquals("ws-3", (name as ChannelName.Workspace).workspaceId)
    }
}
