/*
 * Serializable outcomes for an internal diagnostic test, with a lookup that maps a constant's name
 * back to the constant.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class InternalDiagnosticTestResult {
    PASS,
    DAMAGED,
    TESTING,
    NOT_APPLY,
    COMING_SOON;

    companion object {
        /**
         * Matches the exact, case-sensitive name, so "PASS" gives PASS, while "pass", an unknown
         * string or null gives null.
         */
        fun fromString(stringValue: String?): InternalDiagnosticTestResult? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
