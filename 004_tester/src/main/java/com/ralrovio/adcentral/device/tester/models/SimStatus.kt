/*
 * Serializable SIM states, each carrying one or more external status strings that map to it. There
 * are two lookups: fromString matches any of an entry's strings, and fromStringEnum matches the
 * constant's own name. A caller must pick the lookup that matches the kind of text it holds,
 * because the names and the strings differ. For example, "READY" is a string of INSERTED, while
 * "INSERTED_READY" is only a constant name.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class SimStatus(val stringValue: Array<String>) {
    INSERTED_READY(
        arrayOf(
            "kCTSIMSupportSIMStatusReady"
        )
    ),
    INSERTED_LOCKED(
        arrayOf(
            "kCTSIMSupportSIMStatusOperatorLocked"
        )
    ),
    ABSENT(
        arrayOf(
            "kCTSIMSupportSIMStatusNotInserted",
            "ABSENT"
        )
    ),

    INSERTED(
        arrayOf(
            "LOADED",
            "READY",
        )
    ),
    LOCKED(
        arrayOf(
            "NETWORK_LOCKED"
        )
    ),
    NOT_READY(
        arrayOf(
            "NOT_READY"
        )
    );

    companion object {
        /**
         * Returns the first entry whose array holds the given string, so "LOADED" and "READY" both
         * give INSERTED. Null is in no array and gives null.
         */
        fun fromString(stringValue: String?): SimStatus? {
            return entries.find {
                it.stringValue.contains(
                    stringValue
                )
            }
        }

        /**
         * Matches by constant name only, so "ABSENT" gives ABSENT here as well, but "LOADED" gives
         * null.
         */
        fun fromStringEnum(stringValue: String?): SimStatus? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
