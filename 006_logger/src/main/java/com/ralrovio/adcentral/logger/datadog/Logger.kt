package com.ralrovio.adcentral.logger.datadog

import com.ralrovio.adcentral.logger.Logger

/**
 * Configures logging to remote DataDog logger.
 * @param loggerConfig configure logger.
 * @return Log handler if configuration is provided.
 * If configuration is not provided return null.
 */
fun DataDogLogger(loggerConfig: DataDogLoggerConfig): Logger.LogHandler? {
    // A null or blank API key yields no handler, so no DataDog client is ever created.
    return if (loggerConfig.isEnabled()) DataDogLoggerImpl(loggerConfig) else null
}
