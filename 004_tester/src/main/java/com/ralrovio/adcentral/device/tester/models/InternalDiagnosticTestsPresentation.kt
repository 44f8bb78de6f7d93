/*
 * Carries the results of the internal diagnostic tests, one optional field per test, along with
 * the counts of tests run and passed.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys decode as null. No property has a SerialName, so
 * the property names as written are the JSON keys.
 */
@Serializable
data class InternalDiagnosticTestsPresentation(
    val totalTests: Int? = null,
    val totalSuccessTests: Int? = null,
    val bluetooth: InternalDiagnosticTestResult? = null,
    val wifi: InternalDiagnosticTestResult? = null,
    val nfc: InternalDiagnosticTestResult? = null,
    val gps: InternalDiagnosticTestResult? = null,
    val accelerometer: InternalDiagnosticTestResult? = null,
    val lightSensor: InternalDiagnosticTestResult? = null,
    val biometricSensor: InternalDiagnosticTestResult? = null,
    val multiTouch: InternalDiagnosticTestResult? = null,
    val tristar: InternalDiagnosticTestResult? = null,
    val frontCamera: InternalDiagnosticTestResult? = null,
    val rearCamera: InternalDiagnosticTestResult? = null,
    val telephotoCamera: InternalDiagnosticTestResult? = null,
    val wideAngleCamera: InternalDiagnosticTestResult? = null,
    val frontStructroedLightSensor: InternalDiagnosticTestResult? = null,
    val frontStructroedLightEmitter: InternalDiagnosticTestResult? = null,
)
