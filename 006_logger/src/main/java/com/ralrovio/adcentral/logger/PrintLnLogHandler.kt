package com.ralrovio.adcentral.logger

/**
 * Log handler that just uses println
 */
open class PrintLnLogHandler : Logger.LogHandler {

    /**
     * Creates a short string message: "definedShortName Tag - logMessage".
     */
    protected fun createLogString(
        level: Logger.Level,
        tag: String,
        message: String?,
        t: Throwable?
    ): String {
        val levelShort = level.shortName
        // A null result becomes an empty string, giving "W Net - ".
        return "$levelShort $tag - ${safeLogMessage(message, t) ?: ""}"
    }

    override fun log(
        level: Logger.Level,
        tag: String,
        message: String?,
        t: Throwable?
    ) {
        // When Logger dispatches, t is always null here.
        val logString = createLogString(level, tag, message, t)
        println(logString)
    }
}
