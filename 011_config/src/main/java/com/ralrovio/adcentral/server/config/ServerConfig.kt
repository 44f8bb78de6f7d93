package com.ralrovio.adcentral.server.config

/**
 * Interfaz que define la configuración de un servidor.
 */
interface ServerConfig {
    val serverName: String
    var baseServerUrl: String
    val baseWebUrl: String
    val pusher: PusherConfig?

    fun setRegion(region: String)

    /**
     * Empty companion lets getAvailableServers be called as ServerConfig.getAvailableServers().
     */
    companion object;
}
