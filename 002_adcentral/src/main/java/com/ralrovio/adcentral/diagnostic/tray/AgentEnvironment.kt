/*
 * Sets up the tray agent at startup: it chooses the initial server config, picks and installs the
 * encryption key, and registers the console and Datadog log handlers with Logger.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.environment.AdCentralEnvironment
import com.ralrovio.adcentral.logger.Logger
import com.ralrovio.adcentral.logger.PrintLnLogHandler
import com.ralrovio.adcentral.logger.datadog.DataDogLogger
import com.ralrovio.adcentral.logger.datadog.DataDogLoggerConfig
import com.ralrovio.adcentral.server.config.ServerConfig

/**
 * Returns the config whose serverName equals savedName. A null or unknown name falls back to the
 * first entry, and an empty list throws NoSuchElementException.
 */
internal fun initialServerConfig(
    available: List<ServerConfig>,
    savedName: String?,
): ServerConfig =
    available.firstOrNull { it.serverName == savedName } ?: available.first()

/**
 * The defaults read BuildKonfig and System.getenv, and passed arguments replace them.
 */
internal fun agentEncryptionKey(
    isDevelopment: Boolean = BuildKonfig.isDev,
    bundledKey: String = BuildKonfig.encryptionKey,
    environment: (String) -> String? = System::getenv,
): String = if (isDevelopment) {
    // In development a non-blank GC_ENCRYPTION_KEY overrides the bundled key, and an unset or
    // blank one falls back to it.
    environment("GC_ENCRYPTION_KEY")?.takeIf { it.isNotBlank() } ?: bundledKey
} else {
    bundledKey
}

internal fun configureAgentEncryptionKey() {
    // A blank key is dropped, so setEncryptionKey is only called with a non-blank value.
    agentEncryptionKey().takeIf { it.isNotBlank() }?.let { key -> AdCentralEnvironment.setEncryptionKey(key) }
}

/** Registers the console handler and, when DD_API_KEY is set, the Datadog handler. */
internal fun configureAgentLogging() = with(AdCentralEnvironment) {
    val dataDog = DataDogLoggerConfig(dataDogApiKey, dataDogSite, dataDogEnv, dataDogSource, dataDogVersion, "tray-agent")
    Logger.init(arrayOf(PrintLnLogHandler(), DataDogLogger(dataDog)), logLevel)
}
