/*
 * Pairs one advanced check with its result for kotlinx serialization.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
data class AdvancedTestMessage(
    val advancedTest: AdvancedTest,
    val advancedTestResult: AdvancedDiagnosticTestResult
)
