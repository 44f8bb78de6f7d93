/*
 * Carries the results of the manual tests, one optional field per test, along with the counts of
 * tests run and passed.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts objects with any keys missing.
 */
@Serializable
data class ManualTestsPresentation(
    val totalTests: Int? = null,
    val totalSuccessTests: Int? = null,
    val vibrator: ManualTestResult? = null,
    val speaker: ManualTestResult? = null,
    val lcd: ManualTestResult? = null,
    val wirelessCharging: ManualTestResult? = null,
    val touchscreen: ManualTestResult? = null,
    val ledFlash: ManualTestResult? = null,
    val mic: ManualTestResult? = null,
    val nfc: ManualTestResult? = null,
    val frontCamera: ManualTestResult? = null,
    val rearCamera: ManualTestResult? = null,
)
