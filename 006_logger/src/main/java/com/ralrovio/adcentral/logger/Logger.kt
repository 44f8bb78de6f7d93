/*
 * Routes tagged log records from per-tag Logger instances to one set of handlers and one minimum
 * level, both shared by every Logger. Calls go through the inline level methods, which skip
 * building the message when the level is below the minimum. They then reach the String-based log,
 * which prepares the message and passes it to each handler. The handler list and minimum level are
 * held as atomics in the companion and are set by init. Until init is called there are no handlers
 * and every level passes.
 */
package com.ralrovio.adcentral.logger

import kotlinx.atomicfu.atomic

/**
 * Simple logging interface.
 *
 * Loggers can be configured with the following values:
 * * [logHandlers]: A list of handlers that get notified of new logs.
 * * [minLogLevel]: Don't log below the given level.
 *
 * Loggers can be configured by calling the Logger.init static function.
 */
@Suppress("NON_EXPORTABLE_TYPE")
class Logger(
    val tag: String
) {
    /**
     * Represents a log level
     */
    enum class Level(val shortName: String) {
        VERBOSE("V"),
        DEBUG("D"),
        INFO("I"),
        WARN("W"),
        ERROR("E");

        companion object {
            fun fromString(name: String?): Level? {
                if (name.isNullOrBlank()) return null
                // Matches the enum name, not shortName, ignoring case: "warn" gives WARN, while
                // "W" gives null.
                return Level.entries.find { it.name.equals(name, ignoreCase = true) }
            }
        }
    }

    /**
     * Interface used by loggers to actually write out the logs.
     */
    fun interface LogHandler {
        fun log(level: Level, tag: String, message: String?, t: Throwable?)
    }

    /**
     * The message lambda runs only when the level passes. Ordinals run from VERBOSE 0 to ERROR 4,
     * so with a WARN (3) minimum a DEBUG (1) call is dropped without building its string.
     */
    inline fun v(t: Throwable? = null, message: () -> String? = { null }) {
        if (Level.VERBOSE.ordinal >= minLogLevel.ordinal) log(Level.VERBOSE, tag, t, message())
    }

    inline fun d(t: Throwable? = null, message: () -> String? = { null }) {
        if (Level.DEBUG.ordinal >= minLogLevel.ordinal) log(Level.DEBUG, tag, t, message())
    }

    inline fun i(t: Throwable? = null, message: () -> String? = { null }) {
        if (Level.INFO.ordinal >= minLogLevel.ordinal) log(Level.INFO, tag, t, message())
    }

    inline fun w(t: Throwable? = null, message: () -> String? = { null }) {
        if (Level.WARN.ordinal >= minLogLevel.ordinal) log(Level.WARN, tag, t, message())
    }

    inline fun e(t: Throwable? = null, message: () -> String? = { null }) {
        if (Level.ERROR.ordinal >= minLogLevel.ordinal) log(Level.ERROR, tag, t, message())
    }

    inline fun log(level: Level, t: Throwable? = null, message: () -> String? = { null }) {
        if (level.ordinal >= minLogLevel.ordinal) {
            log(level, tag, t, message())
        }
    }

    inline fun log(level: Level, tag: String, t: Throwable?, message: () -> String?) {
        if (level.ordinal >= minLogLevel.ordinal) {
            log(level, tag, t, message())
        }
    }

    /**
     * Does no level check of its own, so direct callers bypass minLogLevel. A record with neither
     * a message nor a throwable is dropped.
     */
    fun log(level: Level, tag: String, t: Throwable?, message: String?) {
        if (message == null && t == null) return
        val safeLogMessage = safeLogMessage(message, t)
        val exceptionType = t?.logExceptionType()
        // DiagnosticLogHandler instances get the exception type as text, and other handlers get
        // null in place of the throwable, so no handler receives the raw exception.
        logHandlers.value.forEach { handler ->
            if (handler is DiagnosticLogHandler) {
                handler.logDiagnostic(level, tag, safeLogMessage, exceptionType)
            } else {
                handler.log(level, tag, safeLogMessage, null)
            }
        }
    }

    companion object {
        /**
         * Global logger configuration.
         */
        fun init(
            logHandlers: Array<LogHandler?>,
            minLogLevel: Level = Level.VERBOSE
        ) {
            // Replaces the whole list at once, dropping null entries.
            this.logHandlers.value = logHandlers.filterNotNull().toList()
            _minLogLevel.value = minLogLevel
        }

        private val logHandlers = atomic<List<LogHandler>>(listOf())

        /**
         * Global minimum log level configuration.
         */
        private val _minLogLevel = atomic(Level.VERBOSE)
        val minLogLevel get() = _minLogLevel.value
    }
}

inline fun <reified T> Logger(): Logger = Logger(T::class.simpleName!!)
