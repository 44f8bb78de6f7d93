/*
 * Outcome of an advanced diagnostic test; kotlinx serialization reads and writes each constant by
 * its exact name.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * PASS, DAMAGED, TESTING, NOT_TESTED and SKIPPED are the results the mobile app reports;
 * NOT_APPLY marks a test the device cannot run.
 */
@Serializable
enum class AdvancedDiagnosticTestResult {
    PASS,
    DAMAGED,
    TESTING,
    NOT_TESTED,
    SKIPPED,
    NOT_APPLY
}
