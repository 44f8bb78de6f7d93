/*
 * Builds a Pusher realtime client from the server configuration, with channel authorization done
 * over HTTP. getPusher returns null when no pusher settings exist. Otherwise it collects identity
 * headers, sets the cluster, TLS, host and port, and installs a channel authorizer that calls
 * authorize. authorize blocks until it has posted the channel name and socket id as a form to the
 * server's /pusher/auth endpoint, then returns the response body. The headers are read once, when
 * getPusher runs, so later changes to AuthHeaders do not reach that client.
 */
package com.ralrovio.adcentral.diagnostic.tray.client

import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.diagnostic.tray.resources.AuthHeaders
import com.ralrovio.adcentral.diagnostic.tray.resources.httpClient
import com.ralrovio.adcentral.pusher.throwAuthorizationFailureException
import com.ralrovio.adcentral.server.config.ServerConfig
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.parameters
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

class PusherService(
    private val serverConfig: ServerConfig,
) {
    /**
     * Copies the shared httpClient's setup and adds timeouts, so a stalled authorization request
     * fails after at most 15 seconds.
     */
    private val authorizationClient: HttpClient =
        httpClient.config {
            install(HttpTimeout) {
                connectTimeoutMillis = 10_000
                requestTimeoutMillis = 15_000
                socketTimeoutMillis = 15_000
            }
        }

    /**
     * The authorizer callback must return a String directly, so the suspending post is wrapped in
     * runBlocking. This blocks the calling thread until the response arrives or a timeout fires.
     */
    private fun authorize(
        url: String,
        authHeaders: Map<String, String>,
        channelName: String,
        socketId: String,
    ): String {
        return runBlocking {
            try {
                val response = authorizationClient.post(url) {
                    authHeaders.forEach { (name, value) -> header(name, value) }
                    // Makes a non-2xx status throw, so an error page goes to the catch below and
                    // is not returned as the auth string.
                    expectSuccess = true
                    contentType(ContentType.Application.FormUrlEncoded)
                    setBody(
                        FormDataContent(
                            parameters {
                                append("channel_name", channelName)
                                append("socket_id", socketId)
                            },
                        ),
                    )
                }

                response.body<String>()
            } catch (exception: Exception) {
                // Timeouts, connection errors and bad statuses all take this path.
                throwAuthorizationFailureException(exception)
            }
        }
    }

    fun getPusher(
        json: Json,
    ): PusherClient? {
        // Without a pusher section, realtime is off: nothing is built and null is returned.
        val pusher = serverConfig.pusher ?: return null

        val authUrl = "${serverConfig.baseServerUrl}/pusher/auth"
        // Optional ids are added only when set, while version and platform are always sent. For
        // example, a null stationId leaves four headers.
        val authHeaders = buildMap {
            AuthHeaders.deviceId?.let { put("x-ac-device-id", it) }
            AuthHeaders.stationId?.let { put("x-ac-station-id", it.toString()) }
            AuthHeaders.sessionId?.let { put("x-ac-session-id", it) }
            put("x-ac-client-version", BuildKonfig.agentVersion)
            put("x-ac-client-platform", "DESKTOP")
        }

        val options = PusherOptions().apply {
            // Throws IllegalArgumentException when no cluster is set, even if a host is
            // configured.
            setCluster(requireNotNull(pusher.cluster))
            setUseTLS(pusher.useTls)
            // A configured host and port (the company server's stand-in) replace the cluster's.
            pusher.host?.let { setHost(it) }
            // One port serves both plain and TLS sockets, so it applies whichever useTls selects.
            pusher.wsPort?.let { setWsPort(it); setWssPort(it) }
            setChannelAuthorizer { channelName, socketId ->
                authorize(
                    url = authUrl,
                    authHeaders = authHeaders,
                    channelName = channelName,
                    socketId = socketId,
                )
            }
        }

        val sdk = Pusher(pusher.apiKey, options)
        return createPusherClient(
            sdk = sdk,
            json = json,
        )
    }
}
