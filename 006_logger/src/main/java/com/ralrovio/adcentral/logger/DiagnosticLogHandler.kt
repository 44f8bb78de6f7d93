package com.ralrovio.adcentral.logger

/**
 * Receive diagnostic metadata instead of raw runtime exceptions.
 */
interface DiagnosticLogHandler : Logger.LogHandler {
    /**
     * Logger calls this instead of log for these handlers; exceptionType is null when no throwable
     * was passed.
     */
    fun logDiagnostic(level: Logger.Level, tag: String, message: String?, exceptionType: String?)
}
