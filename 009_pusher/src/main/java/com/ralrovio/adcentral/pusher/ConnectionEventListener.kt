package com.ralrovio.adcentral.pusher

// Pusher has an interface instead of a lambda function for "callbacks".
interface ConnectionEventListener {
    fun onConnectionStateChange(change: ConnectionStateChange)
    /**
     * message, code and e may each be null.
     */
    fun onError(message: String?, code: String?, e: Exception?)
}
