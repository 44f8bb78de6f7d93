/*
 * Catalogue of test kinds, ending with NONE, which DeviceTestItem2 uses as the default when a test
 * is absent. The serializer is built from values() on first use, so its element order follows the
 * declaration order here.
 */
package diagnostic.model;

import kotlinx.serialization.internal.EnumsKt;

public enum TestType {
    DEAD_PIXEL,
    MULTITOUCH,
    PINCH,
    TOUCHSCREEN,
    SCREEN_BACKLIGHT,
    BATTERY,
    PROXIMITY_SENSOR,
    LIGHT_SENSOR,
    MAGNETIC_SENSOR,
    ACCELEROMETER,
    REAR_CAMERA,
    FRONT_CAMERA,
    FLASH,
    AUTOFOCUS,
    VIBRATION,
    HARDWARE_BUTTONS,
    SPEAKER,
    MICROPHONE,
    HEADPHONES,
    STORAGE,
    CHARGE,
    BIOMETRIC_SENSOR,
    GYROSCOPE,
    CALL,
    WIFI,
    BLUETOOTH,
    GPS,
    NFC,
    TREEDTOUCH,
    LIDAR,
    STYLUS,
    DISPLAY_COLORS,
    NONE;
    public static final TestTypeCompanion Companion = new TestTypeCompanion();

    public static final Object serializerDelegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.AdvancedTest", values()));
}
