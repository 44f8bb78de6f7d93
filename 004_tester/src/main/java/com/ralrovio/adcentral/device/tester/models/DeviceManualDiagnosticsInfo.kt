/*
 * Hand-checked test results, with the subclass chosen on decode by the type value Ios or Android.
 * Both subclasses start with the same six fields under the same names.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Results of the tests an operator checks by hand. Every property defaults to null, so both
 * variants can be built with no arguments.
 */
@Serializable
sealed class DeviceManualDiagnosticsInfo {

    /**
     * An instance with every field null is valid, so code reading it must handle a missing result
     * for each test.
     */
    @Serializable
    @SerialName("Ios")
    data class IOS(
        val vibrator: ManualTestResult? = null,
        val speaker: ManualTestResult? = null,
        val lcd: ManualTestResult? = null,
        val wirelessCharging: ManualTestResult? = null,
        val touchscreen: ManualTestResult? = null,
        val mic: ManualTestResult? = null,
    ) : DeviceManualDiagnosticsInfo()

    /**
     * Extends the iOS set with frontCamera and backCamera, the only fields iOS lacks.
     */
    @Serializable
    @SerialName("Android")
    data class Android(
        val vibrator: ManualTestResult? = null,
        val speaker: ManualTestResult? = null,
        val lcd: ManualTestResult? = null,
        val wirelessCharging: ManualTestResult? = null,
        val touchscreen: ManualTestResult? = null,
        val mic: ManualTestResult? = null,
        val frontCamera: ManualTestResult? = null,
        val backCamera: ManualTestResult? = null,
    ) : DeviceManualDiagnosticsInfo()
}
