/*
 * Converts connection states one-to-one between this module's ConnectionState and the client
 * library's enum, in both directions. Both whens have no else branch, so adding a constant on
 * either side stops this file from compiling until it is mapped.
 */
package com.ralrovio.adcentral.pusher

/**
 * This is declared on the companion, so it is called as ConnectionState.valueOf(libState); for
 * example, the library's RECONNECTING maps to RECONNECTING.
 */
fun ConnectionState.Companion.valueOf(delegate: com.pusher.client.connection.ConnectionState): ConnectionState =
    when (delegate) {
        com.pusher.client.connection.ConnectionState.CONNECTING -> ConnectionState.CONNECTING
        com.pusher.client.connection.ConnectionState.CONNECTED -> ConnectionState.CONNECTED
        com.pusher.client.connection.ConnectionState.DISCONNECTING -> ConnectionState.DISCONNECTING
        com.pusher.client.connection.ConnectionState.DISCONNECTED -> ConnectionState.DISCONNECTED
        com.pusher.client.connection.ConnectionState.RECONNECTING -> ConnectionState.RECONNECTING
        com.pusher.client.connection.ConnectionState.ALL -> ConnectionState.ALL
    }

/**
 * connect uses this to translate each requested state before passing it to the client.
 */
fun ConnectionState.toPusher(): com.pusher.client.connection.ConnectionState =
    when (this) {
        ConnectionState.CONNECTING -> com.pusher.client.connection.ConnectionState.CONNECTING
        ConnectionState.CONNECTED -> com.pusher.client.connection.ConnectionState.CONNECTED
        ConnectionState.DISCONNECTING -> com.pusher.client.connection.ConnectionState.DISCONNECTING
        ConnectionState.DISCONNECTED -> com.pusher.client.connection.ConnectionState.DISCONNECTED
        ConnectionState.RECONNECTING -> com.pusher.client.connection.ConnectionState.RECONNECTING
        ConnectionState.ALL -> com.pusher.client.connection.ConnectionState.ALL
    }
