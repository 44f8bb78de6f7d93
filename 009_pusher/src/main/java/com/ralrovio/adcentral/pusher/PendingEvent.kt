/*
 * Immutable record holding an event's channel name, event name and string payload.
 */
package com.ralrovio.adcentral.pusher

data class PendingEvent(
    val channelName: String,
    val eventName: String,
    val payload: String
)
