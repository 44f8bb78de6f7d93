/*
 * Converts wireless-technology strings to enum constants in two ways: fromString matches the
 * stored value, fromStringEnum the constant name.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosActiveWirelessTechnology (val stringValue: String) {
    UMTS("kCTWirelessTechnologyUMTS"),
    LTE("kCTWirelessTechnologyLTE"),
    NR("kCTWirelessTechnologyNR"),
    UNKNOWN("kCTWirelessTechnologyUnknown")
    ;
    companion object {
        fun fromString(stringValue: String): IosActiveWirelessTechnology? {
            // An unmatched value returns null rather than UNKNOWN.
            return entries.find { it.stringValue == stringValue }
        }

        /**
         * Matches constant names, so "LTE" finds LTE here while "kCTWirelessTechnologyLTE" does
         * not; null input returns null.
         */
        fun fromStringEnum(stringValue: String?): IosActiveWirelessTechnology? =
            IosActiveWirelessTechnology.entries.find { it.name == stringValue }
    }
}
