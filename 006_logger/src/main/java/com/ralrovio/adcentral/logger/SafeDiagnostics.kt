/*
 * Appends a throwable's safe description to the message on a new line.
 */
package com.ralrovio.adcentral.logger

fun safeLogMessage(message: String?, t: Throwable?): String? {
    if (t == null) return message
    return listOfNotNull(message, t.safeLogDescription()).joinToString("\n")
}
