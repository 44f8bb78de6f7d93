/*
 * Lists part verification outcomes, which can be parsed from text by constant name.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosPartVerificationResult {
    DAMAGED, ORIGINAL, REPLACED, NOT_APPLY, UNKNOWN, COMING_SOON;

    companion object {
        /**
         * The match against name is exact, so null or lowercase input returns null, while
         * "REPLACED" gives REPLACED.
         */
        fun fromString(stringValue: String?): IosPartVerificationResult? {
            return entries.find { it.name == stringValue }
        }
    }
}
