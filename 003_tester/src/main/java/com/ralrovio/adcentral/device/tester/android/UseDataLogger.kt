/*
 * Scoped logger helper; being inline, block may return from its caller or suspend when used inside
 * a suspend function.
 */
package com.ralrovio.adcentral.device.tester.android

/**
 * Runs block with a new DataLogger of that name. A failure is written to the log as a stack trace
 * and rethrown; the logger is closed either way.
 */
internal inline fun <R> useDataLogger(name: String, block: (DataLogger) -> R): R {
    val dataLogger = DataLogger(name)
    try {
        return block(dataLogger)
    } catch (t: Throwable) {
        dataLogger.log(t.stackTraceToString())
        throw t
    } finally {
        dataLogger.close()
    }
}
