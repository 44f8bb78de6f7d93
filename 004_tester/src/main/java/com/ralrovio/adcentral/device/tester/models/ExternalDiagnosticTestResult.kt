/*
 * Outcomes of an external diagnostic test, resolved from their exact constant name.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class ExternalDiagnosticTestResult {
    PASS,
    DAMAGED,
    WARNING,

    TESTING,
    NOT_APPLY,
    COMING_SOON,
    SKIPPED;


    companion object {
        /**
         * Null or unmatched input, such as lowercase "pass", gives null.
         */
        fun fromString(stringValue: String?): ExternalDiagnosticTestResult? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
