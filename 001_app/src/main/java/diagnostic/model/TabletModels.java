/*
 * Builds three fixed lookup tables with Kotlin's mapOf over Pair arguments: device model codes to
 * display names, TestType entries to FeatureRegistry values, and microphone indices 0 to 4 to
 * IndividualTestType entries. Each table is stored in a field typed Object, so callers must cast
 * it to Map before calling get. getMicrophones does that cast for the microphones table. mapOf
 * inserts the pairs in order, so when a key repeats, the later pair's value replaces the earlier
 * one while the key keeps its first position. Several TestType keys share one FeatureRegistry
 * value, such as REAR_CAMERA and FRONT_CAMERA both mapping to camera.
 */
package diagnostic.model;

import app.resources.FeatureRegistry;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.util.Map;

/**
 * Holds only static lookup tables and is never instantiated, so every table is built once, when
 * this class is first initialized. The features table calls getValue() on each FeatureRegistry
 * entry at that moment, so FeatureRegistry must be usable before anything touches this class. If
 * any value is missing, the class fails to initialize.
 */
public abstract class TabletModels {

    // Tablet model codes mapped to their marketing names
    public static final Object models = MapsKt.mapOf(
            new Pair("SM-T530", "Galaxy Tab 4 10.1"),
            new Pair("SM-T530NU", "Galaxy Tab 4 10.1"),
            new Pair("SM-T230", "Galaxy Tab 4 7.0"),
            new Pair("SM-T235", "Galaxy Tab 4 7.0"),
            new Pair("SM-T230NU", "Galaxy Tab 4 7.0"),
            new Pair("SM-T235", "Galaxy Tab 4 7.0 LTE"),
            new Pair("SM-T235Y", "Galaxy Tab 4 7.0 LTE"),
            new Pair("SM-T239", "Galaxy Tab 4 7.0 LTE"),
            new Pair("SM-T330", "Galaxy Tab 4 8.0"),
            new Pair("SM-T515", "Galaxy Tab A 10.1 (2019)"),
            new Pair("SM-T510", "Galaxy Tab A 10.1 (2019)"),
            new Pair("SM-T280", "Galaxy Tab A 7.0 (2016)"),
            new Pair("SM-T285", "Galaxy Tab A 7.0 (2016)"),
            new Pair("SM-T500", "Galaxy Tab A7 10.4 (2020)"),
            new Pair("SM-T505", "Galaxy Tab A7 10.4 (2020)"),
            new Pair("SM-T505N", "Galaxy Tab A7 10.4 (2020)"),
            new Pair("SM-T509", "Galaxy Tab A7 10.4 (2022)"),
            new Pair("SM-T225", "Galaxy Tab A7 Lite"),
            new Pair("SM-T220", "Galaxy Tab A7 Lite"),
            new Pair("SM-T225N", "Galaxy Tab A7 Lite"),
            new Pair("SM-T227U", "Galaxy Tab A7 Lite"),
            new Pair("SM-X200", "Galaxy Tab A8 10.5 (2021)"),
            new Pair("SM-X205", "Galaxy Tab A8 10.5 (2021)"),
            new Pair("SM-T360", "Galaxy Tab Active"),
            new Pair("SM-T395", "Galaxy Tab Active 2"),
            new Pair("SM-T540", "Galaxy Tab Active Pro"),
            new Pair("SM-T547", "Galaxy Tab Active Pro"),
            new Pair("SM-T560", "Galaxy Tab E 9.6"),
            new Pair("SM-T561", "Galaxy Tab E 9.6"),
            new Pair("SM-T560NU", "Galaxy Tab E 9.6"),
            new Pair("SM-T9000", "Galaxy Tab Pro 12.2"),
            new Pair("SM-T320", "Galaxy Tab Pro 8.4"),
            new Pair("SM-T800", "Galaxy Tab S 10.5"),
            new Pair("SM-T805S", "Galaxy Tab S 10.5"),
            new Pair("SM-T715", "Galaxy Tab S2 8.0"),
            new Pair("SM-T710", "Galaxy Tab S2 8.0"),
            new Pair("SM-T719N", "Galaxy Tab S2 8.0"),
            new Pair("SM-T719", "Galaxy Tab S2 8.0"),
            new Pair("SM-T715Y", "Galaxy Tab S2 8.0"),
            new Pair("SM-T719Y", "Galaxy Tab S2 8.0"),
            new Pair("SM-T713", "Galaxy Tab S2 8.0"),
            new Pair("SM-T810", "Galaxy Tab S2 9.7"),
            new Pair("SM-T815", "Galaxy Tab S2 9.7"),
            new Pair("SM-T813N", "Galaxy Tab S2 9.7"),
            new Pair("SM-T819N", "Galaxy Tab S2 9.7"),
            new Pair("SM-T819", "Galaxy Tab S2 9.7"),
            new Pair("SM-T813", "Galaxy Tab S2 9.7"),
            new Pair("SM-T815Y", "Galaxy Tab S2 9.7"),
            new Pair("SM-T819Y", "Galaxy Tab S2 9.7"),
            new Pair("SM-T820", "Galaxy Tab S3 9.7"),
            new Pair("SM-T825", "Galaxy Tab S3 9.7"),
            new Pair("SM-T825Y", "Galaxy Tab S3 9.7"),
            new Pair("SM-T830", "Galaxy Tab S4 10.5"),
            new Pair("SM-T835", "Galaxy Tab S4 10.5"),
            new Pair("SM-T727", "Galaxy Tab S5e"),
            new Pair("SM-T725", "Galaxy Tab S5e"),
            new Pair("SM-T720", "Galaxy Tab S5e"),
            new Pair("SM-T860", "Galaxy Tab S6"),
            new Pair("SM-T865", "Galaxy Tab S6 Cell"),
            new Pair("SM-T866N", "Galaxy Tab S6 Cell"),
            new Pair("SM-P610N", "Galaxy Tab S6 Lite (2020)"),
            new Pair("SM-P610", "Galaxy Tab S6 Lite (2020)"),
            new Pair("SM-P615", "Galaxy Tab S6 Lite (2020) LTE"),
            new Pair("SM-T870", "Galaxy Tab S7"),
            new Pair("SM-T875", "Galaxy Tab S7 Cell"),
            new Pair("SM-T876B", "Galaxy Tab S7 Cell"),
            new Pair("SM-T730", "Galaxy Tab S7 FE"),
            new Pair("SM-T733", "Galaxy Tab S7 FE"),
            new Pair("SM-T738", "Galaxy TAB S7 FE 5G"),
            new Pair("SM-T736B", "Galaxy Tab S7 FE 5G"),
            new Pair("SM-T735", "Galaxy Tab S7 FE 5G"),
            new Pair("SM-T970", "Galaxy Tab S7+"),
            new Pair("SM-T976B", "Galaxy Tab S7+ Cell"),
            new Pair("SM-T975", "Galaxy Tab S7+ Cell"),
            new Pair("SM-X700", "Galaxy Tab S8"),
            new Pair("SM-X706", "Galaxy Tab S8 5G"),
            new Pair("SM-X706B", "Galaxy Tab S8 5G"),
            new Pair("SM-X706U", "Galaxy Tab S8 5G"),
            new Pair("SM-X706N", "Galaxy Tab S8 5G"),
            new Pair("SM-X900", "Galaxy Tab S8 Ultra"),
            new Pair("SM-X906", "Galaxy Tab S8 Ultra 5G"),
            new Pair("SM-X906B", "Galaxy Tab S8 Ultra 5G"),
            new Pair("SM-X906U", "Galaxy Tab S8 Ultra 5G"),
            new Pair("SM-X906N", "Galaxy Tab S8 Ultra 5G"),
            new Pair("SM-X800", "Galaxy Tab S8+"),
            new Pair("SM-X806", "Galaxy Tab S8+ 5G"),
            new Pair("SM-X806B", "Galaxy Tab S8+ 5G"),
            new Pair("SM-X806U", "Galaxy Tab S8+ 5G"),
            new Pair("SM-X806N", "Galaxy Tab S8+ 5G"),
            new Pair("SM-X710", "Galaxy Tab S9"),
            new Pair("SM-X716B", "Galaxy Tab S9 5G"),
            new Pair("SM-X510", "Galaxy Tab S9 FE"),
            new Pair("SM-X516B", "Galaxy Tab S9 FE 5G"),
            new Pair("SM-X810", "Galaxy Tab S9+"),
            new Pair("SM-X816B", "Galaxy Tab S9+ 5G"),
            new Pair("SM-X910", "Galaxy Tab S9 Ultra"),
            new Pair("SM-X916B", "Galaxy Tab S9 Ultra 5G"),
            new Pair("SM-X918U", "Galaxy Tab S9 Ultra 5G"),
            new Pair("SM-X306B", "Galaxy Tab Active5"),
            new Pair("SM-T583", "Galaxy Tab Advanced2"),
            new Pair("SM-T727V", "Galaxy TAB S5E"),
            new Pair("GMD6Z", "Pixel Tablet"),
            new Pair("GTU8P", "Pixel Tablet"),
            new Pair("TB-X606", "Lenovo M10 Plus"),
            new Pair("TB-X606F", "Lenovo M10 Plus"),
            new Pair("TB-X606X", "Lenovo M10 Plus"),
            new Pair("TB-X606V", "Lenovo M10 Plus"),
            new Pair("TBX606", "Lenovo M10 Plus"),
            new Pair("TBX606F", "Lenovo M10 Plus"),
            new Pair("TBX606X", "Lenovo M10 Plus"),
            new Pair("TBX606V", "Lenovo M10 Plus"),
            new Pair("TB-125FU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new Pair("TB-128FU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new Pair("TB-128XU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new Pair("TB125FU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new Pair("TB128FU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new Pair("TB128XU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new Pair("TB328XU", "Lenovo Tab M10 Gen 3"),
            new Pair("TB-328XU", "Lenovo Tab M10 Gen 3"),
            new Pair("TB-J606F", "Lenovo Tab P11"),
            new Pair("TBJ606F", "Lenovo Tab P11"),
            new Pair("TB-J606L", "Lenovo Tab P11"),
            new Pair("TBJ606L", "Lenovo Tab P11"),
            new Pair("GDI-W09", "Honor MagicPad 13"),
            new Pair("JDN-W09", "Honor Pad 2"),
            new Pair("JDN-AL00", "Honor Pad 2"),
            new Pair("AGS2-AL00HN", "Honor Pad 5 10.1"),
            new Pair("JDN2-AL00HN", "Honor Pad 5 8"),
            new Pair("AGS3-W09", "Honor Pad 6"),
            new Pair("AGS3-AL09", "Honor Pad 6"),
            new Pair("HEY-W09", "Honor Pad 8"),
            new Pair("HEY2-W09", "Honor Pad 9"),
            new Pair("BRT-W09", "Honor Pad V8"),
            new Pair("ROD-W09", "Honor Pad V8 Pro"),
            new Pair("AGR-W09", "Honor Pad X6"),
            new Pair("AGR-AL09", "Honor Pad X6"),
            new Pair("AGM3-W09HN", "Honor Pad X8"),
            new Pair("AGM-W09HN", "Honor Pad X8 Lite"),
            new Pair("ELN-W09", "Honor Pad X8 Pro"),
            new Pair("ELN-L03", "Honor Pad X9"),
            new Pair("JDN2-W09HN", "Honor Tab 5"),
            new Pair("JDN2-W09", "Honor Tab 5"),
            new Pair("AGM3-W09HN", "Honor Tab 7"),
            new Pair("KRJ2-W09", "Honor Tablet V7"),
            new Pair("BRT-W09", "Honor Tablet V7 Pro"),
            new Pair("KOB2-W09HN", "Honor Tablet X7"),
            new Pair("AGS3-W00D", "Enjoy Tablet 2"),
            new Pair("BAH4-W09", "MatePad 10.4 (2022)"),
            new Pair("SCMR-W09", "MatePad 10.8"),
            new Pair("SCMR-AL00", "MatePad 10.8"),
            new Pair("DBR-W10", "MatePad 11 (2023)"),
            new Pair("DBY-W09", "MatePad 11 (2021)"),
            new Pair("BTK-AL09", "MatePad 11.5"),
            new Pair("BTK-W09", "MatePad 11.5"),
            new Pair("BTK-W10", "MatePad 11.5"),
            new Pair("DBY2-L09CK", "MatePad Air"),
            new Pair("BZI-W00", "MatePad C5e"),
            new Pair("MRR-W29", "MatePad Pro 10.8 (2021)"),
            new Pair("GOT-W09", "MatePad Pro 11 (2022)"),
            new Pair("GOT-W29", "MatePad Pro 11 (2022)"),
            new Pair("GOT-AL09", "MatePad Pro 11 (2022)"),
            new Pair("GOT-AL19", "MatePad Pro 11 (2022)"),
            new Pair("XYAO-W00", "MatePad Pro 11 (2024)"),
            new Pair("WGR-W09", "MatePad Pro 12.6 (2021)"),
            new Pair("WGR-W19", "MatePad Pro 12.6 (2021)"),
            new Pair("WGR-AN19", "MatePad Pro 12.6 (2021)"),
            new Pair("PCE-W30", "MatePad Pro 13.2"),
            new Pair("Ags3K-W20", "MatePad SE"),
            new Pair("Ags3K-AL20", "MatePad SE"),
            new Pair("AGS5-W09", "MatePad SE"),
            new Pair("AGRK-L09", "MatePad T 10"),
            new Pair("AGRK-W09", "MatePad T 10"),
            new Pair("AGR-L09", "MatePad T 10"),
            new Pair("AGS3-L09", "MatePad T 10s"),
            new Pair("S10-101U", "MediaPad 10 FHD"),
            new Pair("S10-101W", "MediaPad 10 FHD"),
            new Pair("S10-102U", "MediaPad 10 FHD"),
            new Pair("S7-701w", "MediaPad 7 Youth"),
            new Pair("AGS3-W09", "MatePad T 10s"),
            new Pair("M2-801L", "MediaPad M2 8.0"),
            new Pair("M2-803L", "MediaPad M2 8.0"),
            new Pair("M2-802L", "MediaPad M2 8.0"),
            new Pair("BTV-DL09", "MediaPad M3 8.4"),
            new Pair("BTV-W09", "MediaPad M3 8.4"),
            new Pair("Bach-L09", "MediaPad M3 Lite 10"),
            new Pair("Bach-W09", "MediaPad M3 Lite 10"),
            new Pair("BAH-L09", "MediaPad M3 Lite 10"),
            new Pair("BAH-W09", "MediaPad M3 Lite 10"),
            new Pair("CPN-AL00", "MediaPad M3 Lite 8"),
            new Pair("CPN-W09", "MediaPad M3 Lite 8"),
            new Pair("CPN-L09", "MediaPad M3 Lite 8"),
            new Pair("JDN2-L09", "MediaPad M5 Lite 8"),
            new Pair("SCM-AL09", "MediaPad M6 10.8"),
            new Pair("VRD-W09", "MediaPad M6 8.4"),
            new Pair("GEM-703L", "MediaPad X2"),
            new Pair("GEM-702L", "MediaPad X2"),
            new Pair("GEM-701L", "MediaPad X2"),
            new Pair("VRD-AL10", "MediaPad M6 Turbo 8.4"),
            new Pair("VRD-W10", "MediaPad M6 Turbo 8.4"),
            new Pair("7D-504L", "MediaPad X1"),
            new Pair("7D-503LT", "MediaPad X1"),
            new Pair("7D-501U", "MediaPad X1"),
            new Pair("7D-501L", "MediaPad X1"),
            new Pair("7D-503L", "MediaPad X1"),
            new Pair("OPD2203", "OnePlus Pad"),
            new Pair("OPD2305", "OnePlus Pad Go"),
            new Pair("OPD2304", "OnePlus Pad Go"),
            new Pair("OPD2101", "Oppo Pad"),
            new Pair("OPD2201", "Oppo Pad 2"),
            new Pair("OPD2202", "Oppo Pad 2"),
            new Pair("X21N2", "Oppo Pad 2"),
            new Pair("OPD2102", "Oppo Pad Air"),
            new Pair("X21N2", "Oppo Pad Air"),
            new Pair("OPD2301", "Oppo Pad Air2"),
            new Pair("OPD2302", "Oppo Pad Neo"),
            new Pair("OPD2303", "Oppo Pad Neo"),
            new Pair("RMP2102", "Realme Pad"),
            new Pair("RMP2103", "Realme Pad"),
            new Pair("RMP2204", "Realme Pad 2"),
            new Pair("RMP2205", "Realme Pad 2"),
            new Pair("RMP2105", "Realme Pad Mini"),
            new Pair("RMP2106", "Realme Pad Mini"),
            new Pair("RMP2107", "Realme Pad X"),
            new Pair("RMP2108", "Realme Pad X"),
            new Pair("2015716", "Xiaomi Mi Pad 2"),
            new Pair("MCE91", "Xiaomi Mi Pad 3"),
            new Pair("M1806D9W", "Xiaomi Mi Pad 4"),
            new Pair("M1806D9E", "Xiaomi Mi Pad 4"),
            new Pair("M1806D9PE", "Xiaomi Mi Pad 4"),
            new Pair("22081281AC", "Xiaomi Pad 5 Pro 12.4"),
            new Pair("M2105K81AC", "Xiaomi Pad 5 Pro"),
            new Pair("23043RP34C", "Xiaomi Pad 6"),
            new Pair("23043RP34G", "Xiaomi Pad 6"),
            new Pair("2307BRPDCC", "Xiaomi Pad 6 Max 14"),
            new Pair("23046RP50C", "Xiaomi Pad 6 Pro"),
            new Pair("22081283G", "Redmi Pad"),
            new Pair("22081283C", "Redmi Pad"),
            new Pair("23073RPBFG", "Redmi Pad SE"),
            new Pair("23073RPBFC", "Redmi Pad SE"),
            new Pair("23073RPBFL", "Redmi Pad SE"),
            new Pair("10WB1", "HyTab Plus"),
            new Pair(null, null)
    );

    // Each feature mapped to the resource shown for it
    public static final Object features = MapsKt.mapOf(
            new Pair(
                    TestType.TOUCHSCREEN,
                    FeatureRegistry.touchscreen.getValue()
            ),
            new Pair(
                    TestType.MULTITOUCH,
                    FeatureRegistry.multitouch.getValue()
            ),
            new Pair(
                    TestType.DEAD_PIXEL,
                    FeatureRegistry.deadPixel.getValue()
            ),
            new Pair(
                    TestType.SPEAKER,
                    FeatureRegistry.speaker.getValue()
            ),
            new Pair(
                    TestType.MICROPHONE,
                    FeatureRegistry.microphone.getValue()
            ),
            new Pair(
                    TestType.HEADPHONES,
                    FeatureRegistry.headphones.getValue()
            ),
            new Pair(
                    TestType.HARDWARE_BUTTONS,
                    FeatureRegistry.hardwareButtons.getValue()
            ),
            new Pair(
                    TestType.BATTERY,
                    FeatureRegistry.battery.getValue()
            ),
            new Pair(
                    TestType.REAR_CAMERA,
                    FeatureRegistry.camera.getValue()
            ),
            new Pair(
                    TestType.FRONT_CAMERA,
                    FeatureRegistry.camera.getValue()
            ),
            new Pair(
                    TestType.AUTOFOCUS,
                    FeatureRegistry.autofocus.getValue()
            ),
            new Pair(
                    TestType.FLASH,
                    FeatureRegistry.flash.getValue()
            ),
            new Pair(
                    TestType.VIBRATION,
                    FeatureRegistry.vibration.getValue()
            ),
            new Pair(
                    TestType.STORAGE,
                    FeatureRegistry.storage.getValue()
            ),
            new Pair(
                    TestType.CHARGE,
                    FeatureRegistry.charge.getValue()
            ),
            new Pair(
                    TestType.BIOMETRIC_SENSOR,
                    FeatureRegistry.biometricSensor.getValue()
            ),
            new Pair(
                    TestType.ACCELEROMETER,
                    FeatureRegistry.motionSensor.getValue()
            ),
            new Pair(
                    TestType.GYROSCOPE,
                    FeatureRegistry.motionSensor.getValue()
            ),
            new Pair(
                    TestType.PROXIMITY_SENSOR,
                    FeatureRegistry.proximitySensor.getValue()
            ),
            new Pair(
                    TestType.LIGHT_SENSOR,
                    FeatureRegistry.lightSensor.getValue()
            ),
            new Pair(
                    TestType.MAGNETIC_SENSOR,
                    FeatureRegistry.magneticSensor.getValue()
            ),
            new Pair(
                    TestType.CALL,
                    FeatureRegistry.call.getValue()
            ),
            new Pair(
                    TestType.WIFI,
                    FeatureRegistry.wifi.getValue()
            ),
            new Pair(
                    TestType.BLUETOOTH,
                    FeatureRegistry.bluetooth.getValue()
            ),
            new Pair(
                    TestType.GPS,
                    FeatureRegistry.gps.getValue()
            ),
            new Pair(
                    TestType.NFC,
                    FeatureRegistry.nfc.getValue()
            ),
            new Pair(
                    TestType.SCREEN_BACKLIGHT,
                    FeatureRegistry.screenBacklight.getValue()
            ),
            new Pair(
                    TestType.TREEDTOUCH,
                    FeatureRegistry.threeDTouch.getValue()
            ),
            new Pair(
                    TestType.LIDAR,
                    FeatureRegistry.lidar.getValue()
            ),
            new Pair(
                    TestType.STYLUS,
                    FeatureRegistry.stylus.getValue()
            ),
            new Pair(
                    TestType.PINCH,
                    FeatureRegistry.pinch.getValue()
            ),
            new Pair(
                    TestType.DISPLAY_COLORS,
                    FeatureRegistry.displayColors.getValue()
            )
    );

    // Microphone index mapped to its position
    public static final Object microphones = MapsKt.mapOf(
            new Pair(0, IndividualTestType.MICROPHONE_FIRST),
            new Pair(1, IndividualTestType.MICROPHONE_SECOND),
            new Pair(2, IndividualTestType.MICROPHONE_THIRD),
            new Pair(3, IndividualTestType.MICROPHONE_FOURTH),
            new Pair(4, IndividualTestType.MICROPHONE_FIFTH)
    );

    /**
     * Returns the microphones table as a raw Map, so each value comes back as Object and must be
     * cast to IndividualTestType. The keys were autoboxed from int literals, so they are Integer.
     * For example, get(2) returns MICROPHONE_THIRD. A Long key such as 2L never matches, because
     * Long.equals rejects an Integer. An index outside 0 to 4, such as 5, has no entry and get
     * returns null, so callers that derive an index from a device microphone count must handle
     * that case. The first call to this method, or any first access to the class, runs the static
     * initializer, which also calls every FeatureRegistry getValue.
     */
    public static final Map getMicrophones() {
        // The cast is needed only because the field's declared type is Object. It succeeds because
        // mapOf returns a java.util.Map implementation. Each call returns the same instance held
        // in the static field, so all callers share one table.
        return (Map) microphones;
    }
}
