/*
 * Decodes a JSON message into DeviceAdvancedDiagnosticsInfo, yielding null when it is blank, fails
 * to parse, or its id differs from a given expectedTestId's string form.
 */
package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import kotlinx.serialization.json.Json

fun decodeLifecycleTests(message: String, expectedTestId: Int?): DeviceAdvancedDiagnosticsInfo? {
    if (message.isBlank()) return null
    val info = runCatching { Json.decodeFromString(DeviceAdvancedDiagnosticsInfo.serializer(), message) }.getOrNull()
    return info?.takeIf { expectedTestId == null || it.id == expectedTestId.toString() }
}
