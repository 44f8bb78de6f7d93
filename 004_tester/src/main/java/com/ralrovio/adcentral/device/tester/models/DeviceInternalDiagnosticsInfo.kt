/*
 * Per-chip diagnostic results, with one subclass per platform picked on decode by the type value
 * Ios or Android. The six results both platforms report use the same property names, so they share
 * JSON keys. Only iOS carries the multi-touch, Tristar and camera results.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Results of the checks the device runs on its own chips (IC). Every property defaults to null, so
 * a key missing from the input decodes as null.
 */
@Serializable
sealed class DeviceInternalDiagnosticsInfo {

    /**
     * Eight of these fields exist only here, so a result such as tristarIC sent under type Android
     * has no property in that subclass to land in.
     */
    @Serializable
    @SerialName("Ios")
    data class IOS(
        val bluetoothIC: InternalDiagnosticTestResult? = null,
        val wifiIC: InternalDiagnosticTestResult? = null,
        val nfcIC: InternalDiagnosticTestResult? = null,
        val accelGyroIC: InternalDiagnosticTestResult? = null,
        val ambientLightIC: InternalDiagnosticTestResult? = null,
        val biometricsIC: InternalDiagnosticTestResult? = null,
        val multiTouchIC: InternalDiagnosticTestResult? = null,
        val tristarIC: InternalDiagnosticTestResult? = null,
        val frontCameraIC: InternalDiagnosticTestResult? = null,
        val backCameraIC: InternalDiagnosticTestResult? = null,
        val frontIRCameraIC: InternalDiagnosticTestResult? = null,
        val frontIRProjectorIC: InternalDiagnosticTestResult? = null,
        val telephotoCameraIC: InternalDiagnosticTestResult? = null,
        val ultraWideCameraIC: InternalDiagnosticTestResult? = null,
    ) : DeviceInternalDiagnosticsInfo()

    /**
     * Holds only the six shared results, so code handling either subclass can read these fields
     * under the same names.
     */
    @Serializable
    @SerialName("Android")
    data class Android(
        val bluetoothIC: InternalDiagnosticTestResult? = null,
        val wifiIC: InternalDiagnosticTestResult? = null,
        val nfcIC: InternalDiagnosticTestResult? = null,
        val accelGyroIC: InternalDiagnosticTestResult? = null,
        val ambientLightIC: InternalDiagnosticTestResult? = null,
        val biometricsIC: InternalDiagnosticTestResult? = null,
    ) : DeviceInternalDiagnosticsInfo()
}
