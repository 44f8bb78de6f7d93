/*
 * Serializable set of seven regions, each carrying a two-letter country string.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable
enum class AndroidRegionCode(val stringValue: String) {
    BRITAIN("GB"),
    US("US"),
    SPAIN("ES"),
    CANADA("CA"),
    MEXICO("MX"),
    PAKISTAN("PK"),
    ITALIA("IT");

    companion object {
        /**
         * Exact, case-sensitive match: "GB" gives BRITAIN, "gb" or null gives null.
         */
        fun fromString(stringValue: String?): AndroidRegionCode?  = entries.find { it.stringValue == stringValue }
    }
}
