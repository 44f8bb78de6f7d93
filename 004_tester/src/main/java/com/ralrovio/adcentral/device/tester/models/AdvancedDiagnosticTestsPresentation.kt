/*
 * Holds the outcome of one device's advanced diagnostic run as a serializable record, and converts
 * it to and from JSON text using the default Json configuration. It has two counters plus one
 * nullable result slot per hardware check. Nothing here ties the counters to the slots, so callers
 * must fill both.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Every property defaults to null, so a partial set of results, or even an empty object {},
 * decodes without error; any missing key simply becomes null.
 */
@Serializable
data class AdvancedDiagnosticTestsPresentation (
    val totalTest: Int? = null,
    val totalSuccessTest: Int? = null,
    val deadPixel: AdvancedDiagnosticTestResult? = null,
    val multitouch: AdvancedDiagnosticTestResult? = null,
    val touchscreen: AdvancedDiagnosticTestResult? = null,
    val screenBacklight: AdvancedDiagnosticTestResult? = null,
    val battery: AdvancedDiagnosticTestResult? = null,
    val proximitySensor: AdvancedDiagnosticTestResult? = null,
    val lightSensor: AdvancedDiagnosticTestResult? = null,
    val magneticSensor: AdvancedDiagnosticTestResult? = null,
    val accelerometer: AdvancedDiagnosticTestResult? = null,
    val rearCamera: AdvancedDiagnosticTestResult? = null,
    val frontCamera: AdvancedDiagnosticTestResult? = null,
    val flash: AdvancedDiagnosticTestResult? = null,
    val autofocus: AdvancedDiagnosticTestResult? = null,
    val vibration: AdvancedDiagnosticTestResult? = null,
    val hardwareButtons: AdvancedDiagnosticTestResult? = null,
    val speaker: AdvancedDiagnosticTestResult? = null,
    val microphone: AdvancedDiagnosticTestResult? = null,
    val headphones: AdvancedDiagnosticTestResult? = null,
    val storage: AdvancedDiagnosticTestResult? = null,
    val charge: AdvancedDiagnosticTestResult? = null,
    val biometricSensor: AdvancedDiagnosticTestResult? = null,
    val gyroscope: AdvancedDiagnosticTestResult? = null,
    val call: AdvancedDiagnosticTestResult? = null,
    val wifi: AdvancedDiagnosticTestResult? = null,
    val bluetooth: AdvancedDiagnosticTestResult? = null,
    val gps: AdvancedDiagnosticTestResult? = null,
    val nfc: AdvancedDiagnosticTestResult? = null,
    val treedTouch: AdvancedDiagnosticTestResult? = null,
    val lidar: AdvancedDiagnosticTestResult? = null,
    val stylus: AdvancedDiagnosticTestResult? = null,
    val pinch: AdvancedDiagnosticTestResult? = null,
    val displayColors: AdvancedDiagnosticTestResult? = null
){
    companion object{
        /**
         * The default Json instance leaves out properties still equal to their null default when
         * encoding, and rejects unknown keys when decoding.
         */
        private val json = Json

        /**
         * For an instance whose properties are all null, the output is {}.
         */
        fun serialize(data: AdvancedDiagnosticTestsPresentation): String {
            return json.encodeToString(data)
        }

        /**
         * Throws a SerializationException for malformed text or for any key not declared in the
         * constructor.
         */
        fun deserialize(json: String): AdvancedDiagnosticTestsPresentation {
            // The this qualifier is needed because the parameter named json shadows the companion
            // property.
            return this.json.decodeFromString(json)
        }
    }
}
