package com.ralrovio.adcentral.pusher

// Expose our own Authorizer interface to substitute for Pusher's library interface.
interface Authorizer {
    /**
     * Takes the channel name and socket id and returns the auth string for that subscription.
     */
    fun authorize(channelName: String, socketId: String): String
}
