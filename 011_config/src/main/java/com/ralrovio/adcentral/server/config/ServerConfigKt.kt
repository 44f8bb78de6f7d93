@file:JvmName("ServerConfigKt")

package com.ralrovio.adcentral.server.config

import kotlin.collections.listOf

/**
 * Lista completa de servidores disponibles para configuración.
 */
private val servers = listOf<ServerConfig>(
    ProductionServerConfig,
)

/**
 * Lista de todos los servidores disponibles en la aplicación.
 * @return Lista completa de configuraciones de servidor disponibles.
 */
fun ServerConfig.Companion.getAvailableServers(): List<ServerConfig> = servers
