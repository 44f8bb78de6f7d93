/*
 * Lists wireless technology names, each paired with the exact string it is looked up by.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable
enum class AndroidActiveWirelessTechnology(val stringValue: String) {
    UNKNOWN("Unknown"),
    HSPAP("HSPAP"),
    HSPA ("HSPA"),
    LTE("LTE"),
    IWLAN("IWLAN"),
    UMTS("UMTS"),
    NR_SA("NR_SA"),
    EDGE("EDGE");

    companion object {
        /**
         * Matches case-sensitively on stringValue, so "Unknown" finds UNKNOWN, while "UNKNOWN" or
         * null returns null.
         */
        fun fromString(stringValue: String?): AndroidActiveWirelessTechnology? =
            entries.find { it.stringValue == stringValue }
    }
}
