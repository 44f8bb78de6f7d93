/*
 * Lets callers register a lambda that receives a PusherEvent for each occurrence of a named event.
 */
package com.ralrovio.adcentral.pusher

interface Channel {
    fun bind(eventName: String, listener: (PusherEvent) -> Unit)
}
