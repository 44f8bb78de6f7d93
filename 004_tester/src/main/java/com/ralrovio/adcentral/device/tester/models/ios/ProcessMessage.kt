/*
 * Turns requests into command-line text and output lines into response lines, sharing one default
 * Json instance for both request types.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceTesterRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * The messages exchanged with the tester executables: a request goes out as one argument of JSON
 * (with its "type" discriminator; spaces are escaped as "\ ", as in the executable paths, so the
 * command runner keeps it one argument), and each non-blank line the executable prints is a
 * response.
 */
object ProcessMessage {
    private val json = Json

    /**
     * The replace touches every space, including those inside string values, so a value a b
     * appears as a\ b in the argument.
     */
    fun toString(request: IosDeviceTesterRequest): String =
        json.encodeToString(IosDeviceTesterRequest.serializer(), request).replace(" ", "\\ ")

    fun toString(request: AndroidDeviceTesterRequest): String =
        json.encodeToString(AndroidDeviceTesterRequest.serializer(), request).replace(" ", "\\ ")

    /**
     * Trimming happens before the blank check, so a line of only spaces, or one that is just a
     * carriage return, never reaches the caller.
     */
    fun filterResponses(lines: Flow<String>): Flow<String> =
        lines.map { it.trim() }.filter { it.isNotEmpty() }
}
