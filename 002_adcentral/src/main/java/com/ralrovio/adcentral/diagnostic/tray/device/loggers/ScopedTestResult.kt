/*
 * Bundles an advanced test and its diagnostic result under a string test id, serializable to JSON.
 */
package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import com.ralrovio.adcentral.device.tester.models.AdvancedDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.AdvancedTest
import kotlinx.serialization.Serializable

/**
 * Decoding keeps a result only when testId equals the current Int id as text, so 42 matches "42".
 */
@Serializable
data class ScopedTestResult(
    val testId: String,
    val advancedTest: AdvancedTest,
    val advancedTestResult: AdvancedDiagnosticTestResult,
)
