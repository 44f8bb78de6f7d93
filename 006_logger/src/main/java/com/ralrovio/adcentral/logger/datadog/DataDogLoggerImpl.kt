/*
 * Adapts DiagnosticLogHandler to DataDogLoggerConfig: log turns the throwable into a sanitized
 * message and exception-type string, then hands off to logDiagnostic, which builds the tags and
 * submits the entry.
 */
package com.ralrovio.adcentral.logger.datadog

import com.ralrovio.adcentral.logger.DiagnosticLogHandler
import com.ralrovio.adcentral.logger.Logger
import com.ralrovio.adcentral.logger.logExceptionType
import com.ralrovio.adcentral.logger.safeLogMessage

/**
 * Implementation of [DiagnosticLogHandler] with DataDog HTTP protocol to log data.
 */
internal class DataDogLoggerImpl(private val loggerConfig: DataDogLoggerConfig) : DiagnosticLogHandler {
        override fun log(level: Logger.Level, tag: String, message: String?, t: Throwable?) {
        logDiagnostic(level, tag, safeLogMessage(message, t), t?.let { t.logExceptionType() })
    }

    override fun logDiagnostic(level: Logger.Level, tag: String, message: String?, exceptionType: String?) {
        // A null message is submitted as an empty string rather than skipped.
        loggerConfig.submitLog(message ?: "", loggerConfig.getDiagnosticTags(level, tag, exceptionType))
    }
}
