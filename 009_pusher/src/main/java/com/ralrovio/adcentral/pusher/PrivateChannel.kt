/*
 * A Channel that can also send an event with optional string data.
 */
package com.ralrovio.adcentral.pusher

interface PrivateChannel : Channel {
    fun trigger(eventName: String, data: String?)
}
