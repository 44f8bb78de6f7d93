/*
 * Lists the device checks an advanced test can run, one constant per hardware or connectivity
 * feature.
 */
package com.ralrovio.adcentral.device.tester.models

/**
 * When serialized inside AdvancedTestMessage, each constant is written by its name.
 */
enum class AdvancedTest {
    TOUCHSCREEN,
    MULTITOUCH,
    DEAD_PIXEL,
    SPEAKER,
    MICROPHONE,
    HEADPHONES,
    HARDWARE_BUTTONS,
    BATTERY,
    REAR_CAMERA,
    FRONT_CAMERA,
    AUTOFOCUS,
    FLASH,
    VIBRATION,
    STORAGE,
    CHARGE,
    BIOMETRIC_SENSOR,
    ACCELEROMETER,
    GYROSCOPE,
    PROXIMITY_SENSOR,
    LIGHT_SENSOR,
    MAGNETIC_SENSOR,
    CALL,
    WIFI,
    BLUETOOTH,
    GPS,
    NFC,
    PINCH,
    DISPLAY_COLORS,
}
