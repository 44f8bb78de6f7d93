/*
 * Carries the results of the external diagnostic tests, one optional field per test, along with
 * the counts of tests run and passed. Every field defaults to null, so decoding accepts objects
 * with any keys missing.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * totalTests and totalSuccessTests are stored as received and are not computed from the result
 * fields below, so a total and the results may each be null independently.
 */
@Serializable
data class ExternalDiagnosticTestsPresentation(
    val totalTests: Int? = null,
    val totalSuccessTests: Int? = null,
    val volumeUp: ExternalDiagnosticTestResult? = null,
    val volumeDown: ExternalDiagnosticTestResult? = null,
    val powerButton: ExternalDiagnosticTestResult? = null,
    val homeButton: ExternalDiagnosticTestResult? = null,
    val actionButton: ExternalDiagnosticTestResult? = null,
    val captureButton: ExternalDiagnosticTestResult? = null,
    val lateralButton: ExternalDiagnosticTestResult? = null,
    val ringerOn: ExternalDiagnosticTestResult? = null,
    val ringerOff: ExternalDiagnosticTestResult? = null,
    val touchScreen: ExternalDiagnosticTestResult? = null,
    val proximitySensor: ExternalDiagnosticTestResult? = null,
    val jackHeadPhones: ExternalDiagnosticTestResult? = null,
    val mic: ExternalDiagnosticTestResult? = null,
    val accelerometer: ExternalDiagnosticTestResult? = null,
    val hallEffect: ExternalDiagnosticTestResult? = null,
    val faceId: ExternalDiagnosticTestResult? = null,
    val touchId: ExternalDiagnosticTestResult? = null,
    val faceUnlock: ExternalDiagnosticTestResult? = null,
    val fingerprint: ExternalDiagnosticTestResult? = null,
    val gps: ExternalDiagnosticTestResult? = null,
)
