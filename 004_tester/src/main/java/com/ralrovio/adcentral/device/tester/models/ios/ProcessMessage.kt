package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * The messages exchanged with the iOS tester executable: a request goes out as one line of JSON
 * (with its "type" discriminator), and each non-blank line the executable prints is a response.
 */
object ProcessMessage {
    private val json = Json

    fun toString(request: IosDeviceTesterRequest): String =
        json.encodeToString(IosDeviceTesterRequest.serializer(), request)

    fun filterResponses(lines: Flow<String>): Flow<String> =
        lines.map { it.trim() }.filter { it.isNotEmpty() }
}
