/*
 * Maps an obliteration status log line to a status by exact string match. COMPLETE accepts several
 * distinct completion messages, some also with a trailing newline.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosObliterationStatus(val stringValue: Array<String>) {
    COMPLETE(arrayOf(
        "main: SafeObliteration Complete",
        "main: Obliterator: Safe Obliteration completed, returning 89",
        "main: Obliterator: Safe Obliteration completed, returning 89\n",
        "handle_message: Obliteration Complete",
        "handle_message: Obliteration Complete\n",
    )),
    INCOMPLETE(arrayOf("No reason given")),
    UNKNOWN(arrayOf("UNKNOWN"));

    companion object {
        /**
         * Unmatched text returns null rather than UNKNOWN. UNKNOWN results only from the literal
         * text UNKNOWN, and INCOMPLETE only from "No reason given".
         */
        fun fromString(stringValue: String): IosObliterationStatus? {
            return entries.find { it.stringValue.contains(stringValue) }
        }
    }
}
