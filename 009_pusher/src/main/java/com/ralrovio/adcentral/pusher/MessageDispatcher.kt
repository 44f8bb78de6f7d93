package com.ralrovio.adcentral.pusher

/**
 *  Keep it dumb: the dispatcher is a thin bridge that any producer can call to dispatch a
 *  message into whatever consumer is installed. Nothing is persisted or re-delivered. If no
 *  handler is installed, the message is lost.
 */
object MessageDispatcher {
    @Volatile
    private var handler: ((Any) -> Unit)? = null

    /** Install a single handler for dispatching messages to the rest of the app. */
    fun setHandler(h: (Any) -> Unit) {
        // Replaces any previous handler; only one is ever installed.
        handler = h
    }

    /** Dispatch a message to the installed handler (if any). */
    fun <T> dispatch(msg: T) {
        // A null msg throws on the cast, but only when a handler is installed.
        handler?.invoke(msg as Any)
    }
}
