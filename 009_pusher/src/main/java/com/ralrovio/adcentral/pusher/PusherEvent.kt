/*
 * Wraps the Pusher client event and exposes only its data string.
 */
package com.ralrovio.adcentral.pusher

class PusherEvent(private val delegate: com.pusher.client.channel.PusherEvent) {
    val data: String
        get() = delegate.data
}
