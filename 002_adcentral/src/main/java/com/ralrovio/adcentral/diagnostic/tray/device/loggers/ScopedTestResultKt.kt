@file:JvmName("ScopedTestResultKt")

package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import kotlinx.serialization.json.Json

/**
 * Decodes a [ScopedTestResult] from its JSON form.
 *
 * Returns null if [currentTestId] is null, the string cannot be decoded, or the decoded
 * test id does not match [currentTestId].
 */
fun decodeScopedTestResult(
    serialized: String,
    currentTestId: Int?,
): ScopedTestResult? {

    if (currentTestId == null) {
        return null
    }

    // Decode errors become null rather than throwing; ids compare as text, so stored "07" never
    // matches 7.
    return runCatching { Json.decodeFromString<ScopedTestResult>(serialized) }
        .getOrNull()
        ?.takeIf { it.testId == currentTestId.toString() }
}
