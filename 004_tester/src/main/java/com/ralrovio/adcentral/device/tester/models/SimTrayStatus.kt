/*
 * Serializable SIM tray states, each with one external status string, looked up either by that
 * string or by the constant's name.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class SimTrayStatus(val stringValue: String) {
    ABSENT(
        "kCTSIMSupportSIMTrayAbsent"
    ),
    INSERTED(""),
    INSERTED_WITHOUT_SIM(
        "kCTSIMSupportSIMTrayInsertedNoSIM"
    ),
    INSERTED_WITH_SIM(
        "kCTSIMSupportSIMTrayInsertedWithSIM"
    ),
    UNKNOWN("");

    companion object {
        /**
         * Compares the whole string with each entry in declaration order and returns the first
         * match. Null matches no entry, because every stringValue is non-null.
         */
        fun fromString(stringValue: String?): SimTrayStatus? {
            return entries.firstOrNull { it.stringValue == stringValue }
        }

        /**
         * Matches by constant name, so "UNKNOWN" gives UNKNOWN, while any string that is not a
         * constant name gives null.
         */
        fun fromStringEnum(stringValue: String?): SimTrayStatus? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
