package com.ralrovio.adcentral.pusher

// Pusher has an interface instead of a lambda function for "callbacks".
interface ConnectionEventListener {
    fun onConnectionStateChange(change: ConnectionStateChange)
    /**
     * code and e may both be null; only message is always given.
     */
    fun onError(message: String, code: String?, e: Exception?)
}
