/*
 * Lists the serializable device modes. fromStringEnum turns an exact constant name into its mode.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IOsMode {
    NORMAL,
    RECOVERY,
    DFU,
    PURPLE,
    RESTORE,
    UNKNOWN;

    companion object {
        fun fromStringEnum(stringValue: String?): IOsMode? {
            // The name match is case-sensitive. Null or unmatched input returns null, not UNKNOWN.
            return IOsMode.entries.find { it.name == stringValue }
        }
    }
}
