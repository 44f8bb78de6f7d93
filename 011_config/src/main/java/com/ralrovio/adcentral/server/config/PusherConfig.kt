package com.ralrovio.adcentral.server.config

/**
 * Configuración para Pusher Channels (WebSockets).
 */
data class PusherConfig(
    val apiKey: String,
    val cluster: String?,
    val useTls: Boolean = true,
    val host: String? = null,
    val wsPort: Int? = null,
)
