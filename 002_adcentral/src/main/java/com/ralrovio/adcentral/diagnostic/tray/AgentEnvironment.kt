package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.environment.AdCentralEnvironment
import com.ralrovio.adcentral.server.config.ServerConfig

/**
 * Falls back to the first entry when no name matches; throws NoSuchElementException if available
 * is empty.
 */
internal fun initialServerConfig(
    available: List<ServerConfig>,
    savedName: String?,
): ServerConfig =
    available.firstOrNull { it.serverName == savedName } ?: available.first()

internal fun agentEncryptionKey(
    isDevelopment: Boolean = BuildKonfig.isDev,
    bundledKey: String = BuildKonfig.encryptionKey,
    environment: (String) -> String? = System::getenv,
): String = if (isDevelopment) {
    environment("GC_ENCRYPTION_KEY")?.takeIf { it.isNotBlank() } ?: bundledKey
} else {
    bundledKey
}

internal fun configureAgentEncryptionKey() {
    // A blank key leaves the existing encryptionKey untouched.
    agentEncryptionKey().takeIf { it.isNotBlank() }?.let { key -> AdCentralEnvironment.setEncryptionKey(key) }
}
