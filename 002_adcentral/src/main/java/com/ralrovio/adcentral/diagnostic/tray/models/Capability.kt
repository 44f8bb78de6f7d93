/*
 * Lists device features as serializable enum constants; kotlinx.serialization encodes each
 * constant by its name by default, so renaming a constant changes its encoded form, while
 * reordering does not.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
enum class Capability {
    VOLUME_UP,
    VOLUME_DOWN,
    RINGER_ON,
    RINGER_OFF,
    POWER_BUTTON,
    HOME_BUTTON,
    TOUCHSCREEN,
    AUDIO_JACK,
    FACE_ID,
    TOUCH_ID,
    PROXIMITY,
    ACTION_BUTTON,
    CAPTURE_BUTTON,
    MIC,
    ACCEL_GYRO,
    HALL_EFFECT,
    WIRELESS_CHARGE,
    GPS,
    FACE_UNLOCK,
    FINGER_PRINT,
    LATERAL_BUTTON;
}
