/*
 * Holds one device's advanced diagnostic results and converts that record to and from JSON text.
 * It has an optional id and one optional AdvancedDiagnosticTestResult for each hardware or feature
 * check. Every property defaults to null, so a record can carry any subset of checks. The
 * companion's serialize and deserialize use the same default Json instance, so text made by one
 * reads back through the other.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The serialization plugin generates the serializer that the companion uses, and each property
 * name becomes its JSON key, so renaming a property changes the wire format.
 */
@Serializable
data class DeviceAdvancedDiagnosticsInfo(
    val id: String? = null,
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
) {
    companion object {
        /**
         * With the default Json settings, properties left at their null default are omitted when
         * encoding, and keys missing on input decode to null.
         */
        private val JSON = Json
        /**
         * For example, a record with only battery set encodes to an object holding just the
         * battery key.
         */
        fun serialize(data: DeviceAdvancedDiagnosticsInfo): String = JSON.encodeToString(data)
        /**
         * Throws SerializationException on malformed text or on any key not declared here, because
         * the default instance does not ignore unknown keys.
         */
        fun deserialize(json: String): DeviceAdvancedDiagnosticsInfo = JSON.decodeFromString(json)
    }
}
