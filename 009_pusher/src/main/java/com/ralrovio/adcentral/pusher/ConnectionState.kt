package com.ralrovio.adcentral.pusher

enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    RECONNECTING,
    /**
     * ALL mirrors Pusher's wildcard state for listening to every state change.
     */
    ALL;

    // Extended elsewhere with a conversion from Pusher's connection states.
    companion object {
    }
}
