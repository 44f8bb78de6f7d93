/*
 * Presents the library's connection state changes as this package's ConnectionState, converting
 * through ConnectionState.valueOf on every read. A null state stays null.
 */
package com.ralrovio.adcentral.pusher

class ConnectionStateChange(private val delegate: com.pusher.client.connection.ConnectionStateChange) {
    val previousState: ConnectionState?
        get() = delegate.previousState?.let {
            ConnectionState.valueOf(it)
        }

    val currentState: ConnectionState?
        get() = delegate.currentState?.let {
            ConnectionState.valueOf(it)
        }
}
