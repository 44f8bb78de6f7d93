/*
 * Holds two static tables for hardware diagnostics: a map from each TestType to a selector applied
 * to a DeviceAdvancedDiagnosticsProfileInfo, and a short list of sample profiles. Twenty-two map
 * entries use ResultSelector, with each id from 0 to 21 appearing exactly once, and ten use
 * SelectorFunction. Both tables are assigned once, when the class is initialized.
 */
package app.diag;

import A0.SelectorFunction;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import diagnostic.model.DeviceAdvancedDiagnosticsProfileInfo;
import diagnostic.model.LicenseStatus;
import diagnostic.model.TestType;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Abstract and holding only static members, so its tables are reached through the class itself.
 * The map is typed Object, so callers must cast it before a lookup. Each TestType key appears
 * once, so no entry overwrites another. For example, looking up TestType.PINCH gives
 * ResultSelector(4), which returns pinchAllowed.
 */
public abstract class HardwareTests {

    // Maps each test type to the selector that reads its flag from a profile
    public static final Object testSelectors = MapsKt.mapOf(new Pair[]{
            new Pair(TestType.TOUCHSCREEN, new SelectorFunction(20)),
            new Pair(TestType.MULTITOUCH, new SelectorFunction(22)),
            new Pair(TestType.PINCH, new ResultSelector(4)),
            new Pair(TestType.DEAD_PIXEL, new ResultSelector(7)),
            new Pair(TestType.SPEAKER, new ResultSelector(8)),
            new Pair(TestType.MICROPHONE, new ResultSelector(9)),
            new Pair(TestType.HEADPHONES, new ResultSelector(10)),
            new Pair(TestType.HARDWARE_BUTTONS, new ResultSelector(11)),
            new Pair(TestType.BATTERY, new ResultSelector(13)),
            new Pair(TestType.REAR_CAMERA, new ResultSelector(14)),
            new Pair(TestType.FRONT_CAMERA, new ResultSelector(1)),
            new Pair(TestType.AUTOFOCUS, new ResultSelector(12)),
            new Pair(TestType.FLASH, new ResultSelector(15)),
            new Pair(TestType.VIBRATION, new ResultSelector(16)),
            new Pair(TestType.STORAGE, new ResultSelector(17)),
            new Pair(TestType.CHARGE, new ResultSelector(18)),
            new Pair(TestType.BIOMETRIC_SENSOR, new ResultSelector(19)),
            new Pair(TestType.ACCELEROMETER, new ResultSelector(20)),
            new Pair(TestType.GYROSCOPE, new ResultSelector(21)),
            new Pair(TestType.PROXIMITY_SENSOR, new SelectorFunction(21)),
            new Pair(TestType.LIGHT_SENSOR, new SelectorFunction(23)),
            new Pair(TestType.MAGNETIC_SENSOR, new SelectorFunction(24)),
            new Pair(TestType.CALL, new SelectorFunction(25)),
            new Pair(TestType.WIFI, new SelectorFunction(26)),
            new Pair(TestType.BLUETOOTH, new SelectorFunction(27)),
            new Pair(TestType.GPS, new SelectorFunction(28)),
            new Pair(TestType.NFC, new SelectorFunction(29)),
            new Pair(TestType.SCREEN_BACKLIGHT, new ResultSelector(0)),
            new Pair(TestType.TREEDTOUCH, new ResultSelector(2)),
            new Pair(TestType.LIDAR, new ResultSelector(3)),
            new Pair(TestType.STYLUS, new ResultSelector(5)),
            new Pair(TestType.DISPLAY_COLORS, new ResultSelector(6))});

    // Sample license profiles
    public static final List demoProfiles;

    static {
        // Each of the flag arguments below is one of these two shared Boolean instances, which
        // keeps the long argument list to short names.
        Boolean yes = Boolean.TRUE;
        Boolean no = Boolean.FALSE;
        // Builds three profiles in a fixed order. The middle one passes 32 flags, the same count
        // as testSelectors has entries. The first and third instead pass two ints after the
        // status, using a different constructor. Index 1 is therefore the only profile here built
        // with explicit flags.
        demoProfiles = CollectionsKt.listOf(new DeviceAdvancedDiagnosticsProfileInfo[]{
                new DeviceAdvancedDiagnosticsProfileInfo("000000", LicenseStatus.EXPIRED, -4, 3),
                new DeviceAdvancedDiagnosticsProfileInfo("123456", LicenseStatus.ACTIVE,
                        yes, yes, yes, no, no, yes, yes, yes, yes, yes, yes, yes,
                        yes, yes, yes, yes, yes, yes, no, no, yes, yes, yes, yes, yes, yes, yes, no, no, no, yes, yes),
                new DeviceAdvancedDiagnosticsProfileInfo("ABCDEF", LicenseStatus.ACTIVE, -535822240, 0)});
    }
}
