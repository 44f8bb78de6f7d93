/*
 * Adapts this package's ConnectionEventListener to the library's listener interface. State changes
 * are wrapped in ConnectionStateChange before they are forwarded, while errors pass through
 * unchanged, nulls included.
 */
package com.ralrovio.adcentral.pusher

class DelegateConnectionEventListener(private val delegate: ConnectionEventListener) : com.pusher.client.connection.ConnectionEventListener {
    override fun onConnectionStateChange(change: com.pusher.client.connection.ConnectionStateChange) {
        val wrapped = ConnectionStateChange(change)
        delegate.onConnectionStateChange(wrapped)
    }

    override fun onError(message: String?, code: String?, e: Exception?) {
        delegate.onError(message, code, e)
    }
}
