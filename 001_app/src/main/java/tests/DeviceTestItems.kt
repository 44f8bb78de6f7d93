/*
 * Builds the catalogue for one activated test. Unavailable items are dropped first. Each remaining
 * item is then looked up in the stored diagnostics by its TestType through resultOf, and copied
 * with the result when one is found. The id check ignores diagnostics that belong to another test.
 */
package tests

import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import diagnostic.model.TestType

/**
 * The activated test's catalogue: the supported items, each with the result stored for test [id]
 * in [info] when there is one (as the camera test's applySelection maps them). Diagnostics of
 * another id leave the items as they are.
 */
fun buildDeviceTestItems(id: String, supported: List<DeviceTestItem>, info: DeviceAdvancedDiagnosticsInfo): List<DeviceTestItem> =
    supported.filter { it.available }.map { item ->
        val stored = if (info.id == id) info.resultOf(item.test) else null
        // A null result, whether nothing is stored or the ids differ, keeps the item itself rather
        // than a copy.
        if (stored == null) item else DeviceTestItem.`copy$default`(item, false, stored, 4)
    }

/** The stored result of [test]. */
private fun DeviceAdvancedDiagnosticsInfo.resultOf(test: TestType): TestResult? = when (test) {
    // The when is an expression over the enum, so it must stay exhaustive: a new TestType needs
    // its own branch here, or this file no longer compiles.
    TestType.DEAD_PIXEL -> deadPixel
    TestType.MULTITOUCH -> multitouch
    TestType.PINCH -> pinch
    TestType.TOUCHSCREEN -> touchscreen
    TestType.SCREEN_BACKLIGHT -> screenBacklight
    TestType.BATTERY -> battery
    TestType.PROXIMITY_SENSOR -> proximitySensor
    TestType.LIGHT_SENSOR -> lightSensor
    TestType.MAGNETIC_SENSOR -> magneticSensor
    TestType.ACCELEROMETER -> accelerometer
    TestType.REAR_CAMERA -> rearCamera
    TestType.FRONT_CAMERA -> frontCamera
    TestType.FLASH -> flash
    TestType.AUTOFOCUS -> autofocus
    TestType.VIBRATION -> vibration
    TestType.HARDWARE_BUTTONS -> hardwareButtons
    TestType.SPEAKER -> speaker
    TestType.MICROPHONE -> microphone
    TestType.HEADPHONES -> headphones
    TestType.STORAGE -> storage
    TestType.CHARGE -> charge
    TestType.BIOMETRIC_SENSOR -> biometricSensor
    TestType.GYROSCOPE -> gyroscope
    TestType.CALL -> call
    TestType.WIFI -> wifi
    TestType.BLUETOOTH -> bluetooth
    TestType.GPS -> gps
    TestType.NFC -> nfc
    TestType.TREEDTOUCH -> treedTouch
    TestType.LIDAR -> lidar
    TestType.STYLUS -> stylus
    TestType.DISPLAY_COLORS -> displayColors
    // NONE has no stored field, so its items always keep their current result.
    TestType.NONE -> null
}
