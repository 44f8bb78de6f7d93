/*
 * Renders a throwable as its class name plus up to 32 stack frames, without its message.
 */
package com.ralrovio.adcentral.logger

fun Throwable.safeLogDescription(): String = buildString {
    append(this@safeLogDescription::class.java.name)
    stackTrace.take(32).forEach { frame ->
        append("\n at ")
            .append(frame.className)
            .append('.')
            .append(frame.methodName)
            .append(":")
            .append(frame.lineNumber)
    }
}

/**
 * Gives the simple name only, without the package.
 */
fun Throwable.logExceptionType(): String = this::class.java.simpleName
