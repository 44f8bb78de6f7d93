package diagnostic.model;

import D5.g_2;
import E5.z_2;
import app.content.FeatureState;
import app.resources.FeatureRegistry;
import java.util.Map;

/**
 * Holds only static lookup tables and is never instantiated, so every table is built once, when
 * this class is first initialized. The features table calls getValue() on each FeatureRegistry
 * entry at that moment, so FeatureRegistry must be usable before anything touches this class. If
 * any value is not a FeatureState, the cast fails and the class fails to initialize.
 */
public abstract class TabletModels {

    // Tablet model codes mapped to their marketing names
    public static final Object models = z_2.R(
            new g_2("SM-T530", "Galaxy Tab 4 10.1"),
            new g_2("SM-T530NU", "Galaxy Tab 4 10.1"),
            new g_2("SM-T230", "Galaxy Tab 4 7.0"),
            new g_2("SM-T235", "Galaxy Tab 4 7.0"),
            new g_2("SM-T230NU", "Galaxy Tab 4 7.0"),
            new g_2("SM-T235", "Galaxy Tab 4 7.0 LTE"),
            new g_2("SM-T235Y", "Galaxy Tab 4 7.0 LTE"),
            new g_2("SM-T239", "Galaxy Tab 4 7.0 LTE"),
            new g_2("SM-T330", "Galaxy Tab 4 8.0"),
            new g_2("SM-T515", "Galaxy Tab A 10.1 (2019)"),
            new g_2("SM-T510", "Galaxy Tab A 10.1 (2019)"),
            new g_2("SM-T280", "Galaxy Tab A 7.0 (2016)"),
            new g_2("SM-T285", "Galaxy Tab A 7.0 (2016)"),
            new g_2("SM-T500", "Galaxy Tab A7 10.4 (2020)"),
            new g_2("SM-T505", "Galaxy Tab A7 10.4 (2020)"),
            new g_2("SM-T505N", "Galaxy Tab A7 10.4 (2020)"),
            new g_2("SM-T509", "Galaxy Tab A7 10.4 (2022)"),
            new g_2("SM-T225", "Galaxy Tab A7 Lite"),
            new g_2("SM-T220", "Galaxy Tab A7 Lite"),
            new g_2("SM-T225N", "Galaxy Tab A7 Lite"),
            new g_2("SM-T227U", "Galaxy Tab A7 Lite"),
            new g_2("SM-X200", "Galaxy Tab A8 10.5 (2021)"),
            new g_2("SM-X205", "Galaxy Tab A8 10.5 (2021)"),
            new g_2("SM-T360", "Galaxy Tab Active"),
            new g_2("SM-T395", "Galaxy Tab Active 2"),
            new g_2("SM-T540", "Galaxy Tab Active Pro"),
            new g_2("SM-T547", "Galaxy Tab Active Pro"),
            new g_2("SM-T560", "Galaxy Tab E 9.6"),
            new g_2("SM-T561", "Galaxy Tab E 9.6"),
            new g_2("SM-T560NU", "Galaxy Tab E 9.6"),
            new g_2("SM-T9000", "Galaxy Tab Pro 12.2"),
            new g_2("SM-T320", "Galaxy Tab Pro 8.4"),
            new g_2("SM-T800", "Galaxy Tab S 10.5"),
            new g_2("SM-T805S", "Galaxy Tab S 10.5"),
            new g_2("SM-T715", "Galaxy Tab S2 8.0"),
            new g_2("SM-T710", "Galaxy Tab S2 8.0"),
            new g_2("SM-T719N", "Galaxy Tab S2 8.0"),
            new g_2("SM-T719", "Galaxy Tab S2 8.0"),
            new g_2("SM-T715Y", "Galaxy Tab S2 8.0"),
            new g_2("SM-T719Y", "Galaxy Tab S2 8.0"),
            new g_2("SM-T713", "Galaxy Tab S2 8.0"),
            new g_2("SM-T810", "Galaxy Tab S2 9.7"),
            new g_2("SM-T815", "Galaxy Tab S2 9.7"),
            new g_2("SM-T813N", "Galaxy Tab S2 9.7"),
            new g_2("SM-T819N", "Galaxy Tab S2 9.7"),
            new g_2("SM-T819", "Galaxy Tab S2 9.7"),
            new g_2("SM-T813", "Galaxy Tab S2 9.7"),
            new g_2("SM-T815Y", "Galaxy Tab S2 9.7"),
            new g_2("SM-T819Y", "Galaxy Tab S2 9.7"),
            new g_2("SM-T820", "Galaxy Tab S3 9.7"),
            new g_2("SM-T825", "Galaxy Tab S3 9.7"),
            new g_2("SM-T825Y", "Galaxy Tab S3 9.7"),
            new g_2("SM-T830", "Galaxy Tab S4 10.5"),
            new g_2("SM-T835", "Galaxy Tab S4 10.5"),
            new g_2("SM-T727", "Galaxy Tab S5e"),
            new g_2("SM-T725", "Galaxy Tab S5e"),
            new g_2("SM-T720", "Galaxy Tab S5e"),
            new g_2("SM-T860", "Galaxy Tab S6"),
            new g_2("SM-T865", "Galaxy Tab S6 Cell"),
            new g_2("SM-T866N", "Galaxy Tab S6 Cell"),
            new g_2("SM-P610N", "Galaxy Tab S6 Lite (2020)"),
            new g_2("SM-P610", "Galaxy Tab S6 Lite (2020)"),
            new g_2("SM-P615", "Galaxy Tab S6 Lite (2020) LTE"),
            new g_2("SM-T870", "Galaxy Tab S7"),
            new g_2("SM-T875", "Galaxy Tab S7 Cell"),
            new g_2("SM-T876B", "Galaxy Tab S7 Cell"),
            new g_2("SM-T730", "Galaxy Tab S7 FE"),
            new g_2("SM-T733", "Galaxy Tab S7 FE"),
            new g_2("SM-T738", "Galaxy TAB S7 FE 5G"),
            new g_2("SM-T736B", "Galaxy Tab S7 FE 5G"),
            new g_2("SM-T735", "Galaxy Tab S7 FE 5G"),
            new g_2("SM-T970", "Galaxy Tab S7+"),
            new g_2("SM-T976B", "Galaxy Tab S7+ Cell"),
            new g_2("SM-T975", "Galaxy Tab S7+ Cell"),
            new g_2("SM-X700", "Galaxy Tab S8"),
            new g_2("SM-X706", "Galaxy Tab S8 5G"),
            new g_2("SM-X706B", "Galaxy Tab S8 5G"),
            new g_2("SM-X706U", "Galaxy Tab S8 5G"),
            new g_2("SM-X706N", "Galaxy Tab S8 5G"),
            new g_2("SM-X900", "Galaxy Tab S8 Ultra"),
            new g_2("SM-X906", "Galaxy Tab S8 Ultra 5G"),
            new g_2("SM-X906B", "Galaxy Tab S8 Ultra 5G"),
            new g_2("SM-X906U", "Galaxy Tab S8 Ultra 5G"),
            new g_2("SM-X906N", "Galaxy Tab S8 Ultra 5G"),
            new g_2("SM-X800", "Galaxy Tab S8+"),
            new g_2("SM-X806", "Galaxy Tab S8+ 5G"),
            new g_2("SM-X806B", "Galaxy Tab S8+ 5G"),
            new g_2("SM-X806U", "Galaxy Tab S8+ 5G"),
            new g_2("SM-X806N", "Galaxy Tab S8+ 5G"),
            new g_2("SM-X710", "Galaxy Tab S9"),
            new g_2("SM-X716B", "Galaxy Tab S9 5G"),
            new g_2("SM-X510", "Galaxy Tab S9 FE"),
            new g_2("SM-X516B", "Galaxy Tab S9 FE 5G"),
            new g_2("SM-X810", "Galaxy Tab S9+"),
            new g_2("SM-X816B", "Galaxy Tab S9+ 5G"),
            new g_2("SM-X910", "Galaxy Tab S9 Ultra"),
            new g_2("SM-X916B", "Galaxy Tab S9 Ultra 5G"),
            new g_2("SM-X918U", "Galaxy Tab S9 Ultra 5G"),
            new g_2("SM-X306B", "Galaxy Tab Active5"),
            new g_2("SM-T583", "Galaxy Tab Advanced2"),
            new g_2("SM-T727V", "Galaxy TAB S5E"),
            new g_2("GMD6Z", "Pixel Tablet"),
            new g_2("GTU8P", "Pixel Tablet"),
            new g_2("TB-X606", "Lenovo M10 Plus"),
            new g_2("TB-X606F", "Lenovo M10 Plus"),
            new g_2("TB-X606X", "Lenovo M10 Plus"),
            new g_2("TB-X606V", "Lenovo M10 Plus"),
            new g_2("TBX606", "Lenovo M10 Plus"),
            new g_2("TBX606F", "Lenovo M10 Plus"),
            new g_2("TBX606X", "Lenovo M10 Plus"),
            new g_2("TBX606V", "Lenovo M10 Plus"),
            new g_2("TB-125FU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new g_2("TB-128FU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new g_2("TB-128XU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new g_2("TB125FU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new g_2("TB128FU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new g_2("TB128XU", "Lenovo Tab M10 Plus (3rd Gen)"),
            new g_2("TB328XU", "Lenovo Tab M10 Gen 3"),
            new g_2("TB-328XU", "Lenovo Tab M10 Gen 3"),
            new g_2("TB-J606F", "Lenovo Tab P11"),
            new g_2("TBJ606F", "Lenovo Tab P11"),
            new g_2("TB-J606L", "Lenovo Tab P11"),
            new g_2("TBJ606L", "Lenovo Tab P11"),
            new g_2("GDI-W09", "Honor MagicPad 13"),
            new g_2("JDN-W09", "Honor Pad 2"),
            new g_2("JDN-AL00", "Honor Pad 2"),
            new g_2("AGS2-AL00HN", "Honor Pad 5 10.1"),
            new g_2("JDN2-AL00HN", "Honor Pad 5 8"),
            new g_2("AGS3-W09", "Honor Pad 6"),
            new g_2("AGS3-AL09", "Honor Pad 6"),
            new g_2("HEY-W09", "Honor Pad 8"),
            new g_2("HEY2-W09", "Honor Pad 9"),
            new g_2("BRT-W09", "Honor Pad V8"),
            new g_2("ROD-W09", "Honor Pad V8 Pro"),
            new g_2("AGR-W09", "Honor Pad X6"),
            new g_2("AGR-AL09", "Honor Pad X6"),
            new g_2("AGM3-W09HN", "Honor Pad X8"),
            new g_2("AGM-W09HN", "Honor Pad X8 Lite"),
            new g_2("ELN-W09", "Honor Pad X8 Pro"),
            new g_2("ELN-L03", "Honor Pad X9"),
            new g_2("JDN2-W09HN", "Honor Tab 5"),
            new g_2("JDN2-W09", "Honor Tab 5"),
            new g_2("AGM3-W09HN", "Honor Tab 7"),
            new g_2("KRJ2-W09", "Honor Tablet V7"),
            new g_2("BRT-W09", "Honor Tablet V7 Pro"),
            new g_2("KOB2-W09HN", "Honor Tablet X7"),
            new g_2("AGS3-W00D", "Enjoy Tablet 2"),
            new g_2("BAH4-W09", "MatePad 10.4 (2022)"),
            new g_2("SCMR-W09", "MatePad 10.8"),
            new g_2("SCMR-AL00", "MatePad 10.8"),
            new g_2("DBR-W10", "MatePad 11 (2023)"),
            new g_2("DBY-W09", "MatePad 11 (2021)"),
            new g_2("BTK-AL09", "MatePad 11.5"),
            new g_2("BTK-W09", "MatePad 11.5"),
            new g_2("BTK-W10", "MatePad 11.5"),
            new g_2("DBY2-L09CK", "MatePad Air"),
            new g_2("BZI-W00", "MatePad C5e"),
            new g_2("MRR-W29", "MatePad Pro 10.8 (2021)"),
            new g_2("GOT-W09", "MatePad Pro 11 (2022)"),
            new g_2("GOT-W29", "MatePad Pro 11 (2022)"),
            new g_2("GOT-AL09", "MatePad Pro 11 (2022)"),
            new g_2("GOT-AL19", "MatePad Pro 11 (2022)"),
            new g_2("XYAO-W00", "MatePad Pro 11 (2024)"),
            new g_2("WGR-W09", "MatePad Pro 12.6 (2021)"),
            new g_2("WGR-W19", "MatePad Pro 12.6 (2021)"),
            new g_2("WGR-AN19", "MatePad Pro 12.6 (2021)"),
            new g_2("PCE-W30", "MatePad Pro 13.2"),
            new g_2("Ags3K-W20", "MatePad SE"),
            new g_2("Ags3K-AL20", "MatePad SE"),
            new g_2("AGS5-W09", "MatePad SE"),
            new g_2("AGRK-L09", "MatePad T 10"),
            new g_2("AGRK-W09", "MatePad T 10"),
            new g_2("AGR-L09", "MatePad T 10"),
            new g_2("AGS3-L09", "MatePad T 10s"),
            new g_2("S10-101U", "MediaPad 10 FHD"),
            new g_2("S10-101W", "MediaPad 10 FHD"),
            new g_2("S10-102U", "MediaPad 10 FHD"),
            new g_2("S7-701w", "MediaPad 7 Youth"),
            new g_2("AGS3-W09", "MatePad T 10s"),
            new g_2("M2-801L", "MediaPad M2 8.0"),
            new g_2("M2-803L", "MediaPad M2 8.0"),
            new g_2("M2-802L", "MediaPad M2 8.0"),
            new g_2("BTV-DL09", "MediaPad M3 8.4"),
            new g_2("BTV-W09", "MediaPad M3 8.4"),
            new g_2("Bach-L09", "MediaPad M3 Lite 10"),
            new g_2("Bach-W09", "MediaPad M3 Lite 10"),
            new g_2("BAH-L09", "MediaPad M3 Lite 10"),
            new g_2("BAH-W09", "MediaPad M3 Lite 10"),
            new g_2("CPN-AL00", "MediaPad M3 Lite 8"),
            new g_2("CPN-W09", "MediaPad M3 Lite 8"),
            new g_2("CPN-L09", "MediaPad M3 Lite 8"),
            new g_2("JDN2-L09", "MediaPad M5 Lite 8"),
            new g_2("SCM-AL09", "MediaPad M6 10.8"),
            new g_2("VRD-W09", "MediaPad M6 8.4"),
            new g_2("GEM-703L", "MediaPad X2"),
            new g_2("GEM-702L", "MediaPad X2"),
            new g_2("GEM-701L", "MediaPad X2"),
            new g_2("VRD-AL10", "MediaPad M6 Turbo 8.4"),
            new g_2("VRD-W10", "MediaPad M6 Turbo 8.4"),
            new g_2("7D-504L", "MediaPad X1"),
            new g_2("7D-503LT", "MediaPad X1"),
            new g_2("7D-501U", "MediaPad X1"),
            new g_2("7D-501L", "MediaPad X1"),
            new g_2("7D-503L", "MediaPad X1"),
            new g_2("OPD2203", "OnePlus Pad"),
            new g_2("OPD2305", "OnePlus Pad Go"),
            new g_2("OPD2304", "OnePlus Pad Go"),
            new g_2("OPD2101", "Oppo Pad"),
            new g_2("OPD2201", "Oppo Pad 2"),
            new g_2("OPD2202", "Oppo Pad 2"),
            new g_2("X21N2", "Oppo Pad 2"),
            new g_2("OPD2102", "Oppo Pad Air"),
            new g_2("X21N2", "Oppo Pad Air"),
            new g_2("OPD2301", "Oppo Pad Air2"),
            new g_2("OPD2302", "Oppo Pad Neo"),
            new g_2("OPD2303", "Oppo Pad Neo"),
            new g_2("RMP2102", "Realme Pad"),
            new g_2("RMP2103", "Realme Pad"),
            new g_2("RMP2204", "Realme Pad 2"),
            new g_2("RMP2205", "Realme Pad 2"),
            new g_2("RMP2105", "Realme Pad Mini"),
            new g_2("RMP2106", "Realme Pad Mini"),
            new g_2("RMP2107", "Realme Pad X"),
            new g_2("RMP2108", "Realme Pad X"),
            new g_2("2015716", "Xiaomi Mi Pad 2"),
            new g_2("MCE91", "Xiaomi Mi Pad 3"),
            new g_2("M1806D9W", "Xiaomi Mi Pad 4"),
            new g_2("M1806D9E", "Xiaomi Mi Pad 4"),
            new g_2("M1806D9PE", "Xiaomi Mi Pad 4"),
            new g_2("22081281AC", "Xiaomi Pad 5 Pro 12.4"),
            new g_2("M2105K81AC", "Xiaomi Pad 5 Pro"),
            new g_2("23043RP34C", "Xiaomi Pad 6"),
            new g_2("23043RP34G", "Xiaomi Pad 6"),
            new g_2("2307BRPDCC", "Xiaomi Pad 6 Max 14"),
            new g_2("23046RP50C", "Xiaomi Pad 6 Pro"),
            new g_2("22081283G", "Redmi Pad"),
            new g_2("22081283C", "Redmi Pad"),
            new g_2("23073RPBFG", "Redmi Pad SE"),
            new g_2("23073RPBFC", "Redmi Pad SE"),
            new g_2("23073RPBFL", "Redmi Pad SE"),
            new g_2("10WB1", "HyTab Plus"),
            new g_2(null, null)
    );

    // Each feature mapped to the resource shown for it
    public static final Object features = z_2.R(
            new g_2(
                    FeatureType.TOUCHSCREEN,
                    (FeatureState) FeatureRegistry.touchscreen.getValue()
            ),
            new g_2(
                    FeatureType.MULTITOUCH,
                    (FeatureState) FeatureRegistry.multitouch.getValue()
            ),
            new g_2(
                    FeatureType.DEAD_PIXEL,
                    (FeatureState) FeatureRegistry.deadPixel.getValue()
            ),
            new g_2(
                    FeatureType.SPEAKER,
                    (FeatureState) FeatureRegistry.speaker.getValue()
            ),
            new g_2(
                    FeatureType.MICROPHONE,
                    (FeatureState) FeatureRegistry.microphone.getValue()
            ),
            new g_2(
                    FeatureType.HEADPHONES,
                    (FeatureState) FeatureRegistry.headphones.getValue()
            ),
            new g_2(
                    FeatureType.HARDWARE_BUTTONS,
                    (FeatureState) FeatureRegistry.hardwareButtons.getValue()
            ),
            new g_2(
                    FeatureType.BATTERY,
                    (FeatureState) FeatureRegistry.battery.getValue()
            ),
            new g_2(
                    FeatureType.REAR_CAMERA,
                    (FeatureState) FeatureRegistry.camera.getValue()
            ),
            new g_2(
                    FeatureType.FRONT_CAMERA,
                    (FeatureState) FeatureRegistry.camera.getValue()
            ),
            new g_2(
                    FeatureType.AUTOFOCUS,
                    (FeatureState) FeatureRegistry.autofocus.getValue()
            ),
            new g_2(
                    FeatureType.FLASH,
                    (FeatureState) FeatureRegistry.flash.getValue()
            ),
            new g_2(
                    FeatureType.VIBRATION,
                    (FeatureState) FeatureRegistry.vibration.getValue()
            ),
            new g_2(
                    FeatureType.STORAGE,
                    (FeatureState) FeatureRegistry.storage.getValue()
            ),
            new g_2(
                    FeatureType.CHARGE,
                    (FeatureState) FeatureRegistry.charge.getValue()
            ),
            new g_2(
                    FeatureType.BIOMETRIC_SENSOR,
                    (FeatureState) FeatureRegistry.biometricSensor.getValue()
            ),
            new g_2(
                    FeatureType.ACCELEROMETER,
                    (FeatureState) FeatureRegistry.motionSensor.getValue()
            ),
            new g_2(
                    FeatureType.GYROSCOPE,
                    (FeatureState) FeatureRegistry.motionSensor.getValue()
            ),
            new g_2(
                    FeatureType.PROXIMITY_SENSOR,
                    (FeatureState) FeatureRegistry.proximitySensor.getValue()
            ),
            new g_2(
                    FeatureType.LIGHT_SENSOR,
                    (FeatureState) FeatureRegistry.lightSensor.getValue()
            ),
            new g_2(
                    FeatureType.MAGNETIC_SENSOR,
                    (FeatureState) FeatureRegistry.magneticSensor.getValue()
            ),
            new g_2(
                    FeatureType.CALL,
                    (FeatureState) FeatureRegistry.call.getValue()
            ),
            new g_2(
                    FeatureType.WIFI,
                    (FeatureState) FeatureRegistry.wifi.getValue()
            ),
            new g_2(
                    FeatureType.BLUETOOTH,
                    (FeatureState) FeatureRegistry.bluetooth.getValue()
            ),
            new g_2(
                    FeatureType.GPS,
                    (FeatureState) FeatureRegistry.gps.getValue()
            ),
            new g_2(
                    FeatureType.NFC,
                    (FeatureState) FeatureRegistry.nfc.getValue()
            ),
            new g_2(
                    FeatureType.SCREEN_BACKLIGHT,
                    (FeatureState) FeatureRegistry.screenBacklight.getValue()
            ),
            new g_2(
                    FeatureType.TREEDTOUCH,
                    (FeatureState) FeatureRegistry.threeDTouch.getValue()
            ),
            new g_2(
                    FeatureType.LIDAR,
                    (FeatureState) FeatureRegistry.lidar.getValue()
            ),
            new g_2(
                    FeatureType.STYLUS,
                    (FeatureState) FeatureRegistry.stylus.getValue()
            ),
            new g_2(
                    FeatureType.PINCH,
                    (FeatureState) FeatureRegistry.pinch.getValue()
            ),
            new g_2(
                    FeatureType.DISPLAY_COLORS,
                    (FeatureState) FeatureRegistry.displayColors.getValue()
            )
    );

    // Microphone index mapped to its position
    public static final Object microphones = z_2.R(
            new g_2(0, MicrophonePosition.MICROPHONE_FIRST),
            new g_2(1, MicrophonePosition.MICROPHONE_SECOND),
            new g_2(2, MicrophonePosition.MICROPHONE_THIRD),
            new g_2(3, MicrophonePosition.MICROPHONE_FOURTH),
            new g_2(4, MicrophonePosition.MICROPHONE_FIFTH)
    );

    /**
     * The only typed accessor here. The models and features tables are exposed as plain Object, so
     * callers must cast those themselves. Every call returns the same shared instance held in the
     * static field, so any change a caller makes to it is seen by all other callers.
     */
    public static final Map getMicrophones() {
        // The raw cast succeeds only if the table built for microphones is a Map. Otherwise every
        // call throws ClassCastException.
        return (Map) microphones;
    }
}
