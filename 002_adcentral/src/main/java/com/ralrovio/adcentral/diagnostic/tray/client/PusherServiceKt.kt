/*
 * Wraps a Pusher SDK instance in a PusherClient and supplies a health check that maps the
 * connection state and channel subscriptions to a RealtimeHealth value. It also sets the global
 * PushSerialization.json, so the Json from the most recent call is the one in effect.
 */
@file:JvmName("PusherServiceKt")

package com.ralrovio.adcentral.diagnostic.tray.client

import com.ralrovio.adcentral.diagnostic.tray.realtime.RealtimeHealth
import com.ralrovio.adcentral.pusher.PushSerialization
import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionState
import kotlinx.serialization.json.Json

fun createPusherClient(
    sdk: Pusher,
    json: Json,
): PusherClient {
    PushSerialization.json = json
    return PusherClient(
        com.ralrovio.adcentral.pusher.Pusher(sdk),
        { channelNames: List<String> ->
            when (sdk.connection.state) {
                // Other states not listed here, such as connecting or reconnecting, fall to the
                // final branch and report CONNECTING.
                ConnectionState.DISCONNECTED,
                ConnectionState.DISCONNECTING,
                -> RealtimeHealth.FAILED

                // A missing channel gives FAILED, and READY needs every channel subscribed. For
                // example, ["a", "private-b"] with b still pending gives CONNECTING. An empty list
                // gives READY.
                ConnectionState.CONNECTED -> {
                    val subscriptions = channelNames.map { channelName ->
                        if (channelName.startsWith("private-")) {
                            sdk.getPrivateChannel(channelName)
                        } else {
                            sdk.getChannel(channelName)
                        }
                    }
                    when {
                        subscriptions.any { it == null } -> RealtimeHealth.FAILED
                        subscriptions.all { it?.isSubscribed == true } -> RealtimeHealth.READY
                        else -> RealtimeHealth.CONNECTING
                    }
                }

                else -> RealtimeHealth.CONNECTING
            }
        },
    )
}
