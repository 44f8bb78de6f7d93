/*
 * Serializable outcomes for a manual test, which add WARNING and NOT_TESTED to the diagnostic set
 * and offer a lookup by constant name.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class ManualTestResult {
    PASS,
    DAMAGED,
    TESTING,
    NOT_APPLY,
    COMING_SOON,
    WARNING,
    NOT_TESTED;

    companion object {
        /**
         * Exact name match only, so "WARNING" gives WARNING, while a lowercase or unknown string,
         * or null, gives null.
         */
        fun fromString(stringValue: String?): ManualTestResult? =
            entries.firstOrNull { it.name == stringValue }
    }
}
