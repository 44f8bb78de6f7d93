/*
 * Holds one device's advanced diagnostics as an id string and twelve TestResult fields for rear
 * cameras, charging, speakers and microphones, any of which may be null. Three constructors fill
 * the same thirteen final fields. One is driven by a serialization presence bitmask, one stores
 * its arguments as given, and one nulls chosen fields before delegating to the plain one;
 * copy$default also ends in the plain constructor. equals, hashCode and toString cover all
 * thirteen fields in declaration order. Static state is a per-element array of lazily created
 * values and a shared Json instance.
 */
package diagnostic.model;

import java.util.Objects;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.json.Json;

public final class DeviceIndividualAdvancedDiagnosticsInfo {
    public static final DiagnosticsInfoSerializerHolder Companion = new DiagnosticsInfoSerializerHolder();
    // Child serializers by element index; the id element has none
    public static final Lazy<?>[] childSerializers;
    public static final Json json;
    public final String id;
    public final TestResult rearCameraUltrawide;
    public final TestResult rearCameraMain;
    public final TestResult rearCameraTelephoto;
    public final TestResult chargeUsb;
    public final TestResult chargeWireless;
    public final TestResult speakerLoud;
    public final TestResult speakerEarPiece;
    public final TestResult microphoneFirst;
    public final TestResult microphoneSecond;
    public final TestResult microphoneThird;
    public final TestResult microphoneFourth;
    public final TestResult microphoneFifth;

    static {
        IndexedSerializerFactory factory = new IndexedSerializerFactory(1);
        // PUBLICATION lets concurrent first reads each run a factory, but every reader then sees
        // the single value that was published first.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // There are thirteen slots, one per element in field order from id to microphoneFifth. The
        // numbers handed to IndexedSerializerFactory do not follow slot order: slot 1 gets 1,
        // slots 2 to 8 get 6 to 12, and slots 9 to 12 get 2 to 5. When adding or moving a field,
        // change the slot and its number together.
        childSerializers = new Lazy<?>[]{null, LazyKt.lazy(mode, factory),
                LazyKt.lazy(mode, new IndexedSerializerFactory(6)), LazyKt.lazy(mode, new IndexedSerializerFactory(7)),
                LazyKt.lazy(mode, new IndexedSerializerFactory(8)), LazyKt.lazy(mode, new IndexedSerializerFactory(9)),
                LazyKt.lazy(mode, new IndexedSerializerFactory(10)), LazyKt.lazy(mode, new IndexedSerializerFactory(11)),
                LazyKt.lazy(mode, new IndexedSerializerFactory(12)), LazyKt.lazy(mode, new IndexedSerializerFactory(2)),
                LazyKt.lazy(mode, new IndexedSerializerFactory(3)), LazyKt.lazy(mode, new IndexedSerializerFactory(4)),
                LazyKt.lazy(mode, new IndexedSerializerFactory(5))};
        // Json.Default is the library's default configuration, shared by everything that reads
        // this static field.
        json = Json.Default;
    }

    // Serialization constructor: a clear bit in seen1 means the element was absent
    public DeviceIndividualAdvancedDiagnosticsInfo(int seen1, String id, TestResult rearCameraUltrawide,
            TestResult rearCameraMain, TestResult rearCameraTelephoto, TestResult chargeUsb, TestResult chargeWireless,
            TestResult speakerLoud, TestResult speakerEarPiece, TestResult microphoneFirst, TestResult microphoneSecond,
            TestResult microphoneThird, TestResult microphoneFourth, TestResult microphoneFifth) {
        // Bit n of seen1 (1, 2, 4 up to 0x1000) matches the element at index n in field order. For
        // example, seen1 = 5 keeps id and rearCameraMain, while rearCameraUltrawide and every
        // field after rearCameraMain become null even if a value was passed.
        if ((seen1 & 1) == 0) {
            this.id = null;
        } else {
            this.id = id;
        }
        if ((seen1 & 2) == 0) {
            this.rearCameraUltrawide = null;
        } else {
            this.rearCameraUltrawide = rearCameraUltrawide;
        }
        if ((seen1 & 4) == 0) {
            this.rearCameraMain = null;
        } else {
            this.rearCameraMain = rearCameraMain;
        }
        if ((seen1 & 8) == 0) {
            this.rearCameraTelephoto = null;
        } else {
            this.rearCameraTelephoto = rearCameraTelephoto;
        }
        if ((seen1 & 0x10) == 0) {
            this.chargeUsb = null;
        } else {
            this.chargeUsb = chargeUsb;
        }
        if ((seen1 & 0x20) == 0) {
            this.chargeWireless = null;
        } else {
            this.chargeWireless = chargeWireless;
        }
        if ((seen1 & 0x40) == 0) {
            this.speakerLoud = null;
        } else {
            this.speakerLoud = speakerLoud;
        }
        if ((seen1 & 0x80) == 0) {
            this.speakerEarPiece = null;
        } else {
            this.speakerEarPiece = speakerEarPiece;
        }
        if ((seen1 & 0x100) == 0) {
            this.microphoneFirst = null;
        } else {
            this.microphoneFirst = microphoneFirst;
        }
        if ((seen1 & 0x200) == 0) {
            this.microphoneSecond = null;
        } else {
            this.microphoneSecond = microphoneSecond;
        }
        if ((seen1 & 0x400) == 0) {
            this.microphoneThird = null;
        } else {
            this.microphoneThird = microphoneThird;
        }
        if ((seen1 & 0x800) == 0) {
            this.microphoneFourth = null;
        } else {
            this.microphoneFourth = microphoneFourth;
        }
        if ((seen1 & 0x1000) == 0) {
            this.microphoneFifth = null;
            // The early return skips the assignment below, which runs only when bit 0x1000 is set,
            // so each final field is assigned exactly once.
            return;
        }
        this.microphoneFifth = microphoneFifth;
    }

    // A set bit in mask keeps the current value of that element
    public static DeviceIndividualAdvancedDiagnosticsInfo copy$default(DeviceIndividualAdvancedDiagnosticsInfo info,
            TestResult rearCameraUltrawide, TestResult rearCameraMain, TestResult rearCameraTelephoto,
            TestResult chargeUsb, TestResult chargeWireless, TestResult speakerLoud, TestResult speakerEarPiece,
            TestResult microphoneFirst, TestResult microphoneSecond, TestResult microphoneThird,
            TestResult microphoneFourth, TestResult microphoneFifth, int mask) {
        // id always comes from info because there is no id parameter, so bit 1 of mask has no
        // effect here.
        String id = info.id;
        // Each set bit keeps the old value and each clear bit takes the argument, even a null one.
        // For example, mask = 0x1FFE keeps all twelve results and returns an equal copy, and
        // 0x1FFC replaces only rearCameraUltrawide.
        TestResult newRearCameraUltrawide = (mask & 2) != 0 ? info.rearCameraUltrawide : rearCameraUltrawide;
        TestResult newRearCameraMain = (mask & 4) != 0 ? info.rearCameraMain : rearCameraMain;
        TestResult newRearCameraTelephoto = (mask & 8) != 0 ? info.rearCameraTelephoto : rearCameraTelephoto;
        TestResult newChargeUsb = (mask & 0x10) != 0 ? info.chargeUsb : chargeUsb;
        TestResult newChargeWireless = (mask & 0x20) != 0 ? info.chargeWireless : chargeWireless;
        TestResult newSpeakerLoud = (mask & 0x40) != 0 ? info.speakerLoud : speakerLoud;
        TestResult newSpeakerEarPiece = (mask & 0x80) != 0 ? info.speakerEarPiece : speakerEarPiece;
        TestResult newMicrophoneFirst = (mask & 0x100) != 0 ? info.microphoneFirst : microphoneFirst;
        TestResult newMicrophoneSecond = (mask & 0x200) != 0 ? info.microphoneSecond : microphoneSecond;
        TestResult newMicrophoneThird = (mask & 0x400) != 0 ? info.microphoneThird : microphoneThird;
        TestResult newMicrophoneFourth = (mask & 0x800) != 0 ? info.microphoneFourth : microphoneFourth;
        TestResult newMicrophoneFifth = (mask & 0x1000) != 0 ? info.microphoneFifth : microphoneFifth;
        // The copy goes through the plain constructor, so no presence bits are involved and null
        // arguments pass through unchanged.
        return new DeviceIndividualAdvancedDiagnosticsInfo(id, newRearCameraUltrawide, newRearCameraMain,
                newRearCameraTelephoto, newChargeUsb, newChargeWireless, newSpeakerLoud, newSpeakerEarPiece,
                newMicrophoneFirst, newMicrophoneSecond, newMicrophoneThird, newMicrophoneFourth, newMicrophoneFifth);
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference short-circuits before any field is compared.
        if (this == other) {
            return true;
        }
        // instanceof also returns false for null, and the class is final, so no subclass can make
        // the comparison one-sided.
        if (!(other instanceof DeviceIndividualAdvancedDiagnosticsInfo)) {
            return false;
        }
        DeviceIndividualAdvancedDiagnosticsInfo info = (DeviceIndividualAdvancedDiagnosticsInfo) other;
        // Only id uses Objects.equals, which treats two nulls as equal. The TestResult fields
        // below are compared with != by reference, so two null results also match.
        if (!Objects.equals(id, info.id)) {
            return false;
        }
        if (rearCameraUltrawide != info.rearCameraUltrawide) {
            return false;
        }
        if (rearCameraMain != info.rearCameraMain) {
            return false;
        }
        if (rearCameraTelephoto != info.rearCameraTelephoto) {
            return false;
        }
        if (chargeUsb != info.chargeUsb) {
            return false;
        }
        if (chargeWireless != info.chargeWireless) {
            return false;
        }
        if (speakerLoud != info.speakerLoud) {
            return false;
        }
        if (speakerEarPiece != info.speakerEarPiece) {
            return false;
        }
        if (microphoneFirst != info.microphoneFirst) {
            return false;
        }
        if (microphoneSecond != info.microphoneSecond) {
            return false;
        }
        if (microphoneThird != info.microphoneThird) {
            return false;
        }
        if (microphoneFourth != info.microphoneFourth) {
            return false;
        }
        return microphoneFifth == info.microphoneFifth;
    }

    @Override
    public final int hashCode() {
        // Each field's hash (0 for null) is added to the running total and multiplied by 31,
        // except the last, which is only added; int arithmetic wraps on overflow. All fields null
        // gives 0. Only microphoneFifth set, with hash h, gives h. Only id set gives its hash
        // times 31 to the twelfth power, wrapped.
        int result = (id == null ? 0 : id.hashCode()) * 31;
        result = (result + (rearCameraUltrawide == null ? 0 : rearCameraUltrawide.hashCode())) * 31;
        result = (result + (rearCameraMain == null ? 0 : rearCameraMain.hashCode())) * 31;
        result = (result + (rearCameraTelephoto == null ? 0 : rearCameraTelephoto.hashCode())) * 31;
        result = (result + (chargeUsb == null ? 0 : chargeUsb.hashCode())) * 31;
        result = (result + (chargeWireless == null ? 0 : chargeWireless.hashCode())) * 31;
        result = (result + (speakerLoud == null ? 0 : speakerLoud.hashCode())) * 31;
        result = (result + (speakerEarPiece == null ? 0 : speakerEarPiece.hashCode())) * 31;
        result = (result + (microphoneFirst == null ? 0 : microphoneFirst.hashCode())) * 31;
        result = (result + (microphoneSecond == null ? 0 : microphoneSecond.hashCode())) * 31;
        result = (result + (microphoneThird == null ? 0 : microphoneThird.hashCode())) * 31;
        result = (result + (microphoneFourth == null ? 0 : microphoneFourth.hashCode())) * 31;
        return result + (microphoneFifth != null ? microphoneFifth.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Output reads DeviceIndividualAdvancedDiagnosticsInfo(id=..., rearCameraUltrawide=...,
        // ...) in field order. Null fields print as the text null because StringBuilder.append
        // writes that for a null reference.
        StringBuilder builder = new StringBuilder("DeviceIndividualAdvancedDiagnosticsInfo(id=");
        builder.append(id);
        builder.append(", rearCameraUltrawide=");
        builder.append(rearCameraUltrawide);
        builder.append(", rearCameraMain=");
        builder.append(rearCameraMain).append(", rearCameraTelephoto=").append(rearCameraTelephoto).append(", chargeUsb=");
        builder.append(chargeUsb).append(", chargeWireless=").append(chargeWireless).append(", speakerLoud=");
        builder.append(speakerLoud).append(", speakerEarPiece=").append(speakerEarPiece).append(", microphoneFirst=");
        builder.append(microphoneFirst).append(", microphoneSecond=").append(microphoneSecond).append(", microphoneThird=");
        builder.append(microphoneThird).append(", microphoneFourth=").append(microphoneFourth).append(", microphoneFifth=");
        return builder.append(microphoneFifth).append(")").toString();
    }

    /**
     * Stores every argument as given, with no null checks. The masked constructor and copy$default
     * both end here.
     */
    public DeviceIndividualAdvancedDiagnosticsInfo(String id, TestResult rearCameraUltrawide,
            TestResult rearCameraMain, TestResult rearCameraTelephoto, TestResult chargeUsb, TestResult chargeWireless,
            TestResult speakerLoud, TestResult speakerEarPiece, TestResult microphoneFirst, TestResult microphoneSecond,
            TestResult microphoneThird, TestResult microphoneFourth, TestResult microphoneFifth) {
        this.id = id;
        this.rearCameraUltrawide = rearCameraUltrawide;
        this.rearCameraMain = rearCameraMain;
        this.rearCameraTelephoto = rearCameraTelephoto;
        this.chargeUsb = chargeUsb;
        this.chargeWireless = chargeWireless;
        this.speakerLoud = speakerLoud;
        this.speakerEarPiece = speakerEarPiece;
        this.microphoneFirst = microphoneFirst;
        this.microphoneSecond = microphoneSecond;
        this.microphoneThird = microphoneThird;
        this.microphoneFourth = microphoneFourth;
        this.microphoneFifth = microphoneFifth;
    }

    // A set bit in mask leaves that element null
    public DeviceIndividualAdvancedDiagnosticsInfo(String id, TestResult rearCameraUltrawide,
            TestResult rearCameraMain, TestResult rearCameraTelephoto, TestResult chargeUsb, TestResult chargeWireless,
            TestResult speakerLoud, TestResult speakerEarPiece, TestResult microphoneFirst, TestResult microphoneSecond,
            TestResult microphoneThird, TestResult microphoneFourth, TestResult microphoneFifth, int mask) {
        // Bits 2 through 0x1000 follow the same element order as seen1, and id has no bit, so it
        // is always passed through. For example, mask = 0x1000 nulls only microphoneFifth, and
        // mask = 0 behaves like the plain constructor.
        this(id, (mask & 2) != 0 ? null : rearCameraUltrawide, (mask & 4) != 0 ? null : rearCameraMain,
                (mask & 8) != 0 ? null : rearCameraTelephoto, (mask & 0x10) != 0 ? null : chargeUsb,
                (mask & 0x20) != 0 ? null : chargeWireless, (mask & 0x40) != 0 ? null : speakerLoud,
                (mask & 0x80) != 0 ? null : speakerEarPiece, (mask & 0x100) != 0 ? null : microphoneFirst,
                (mask & 0x200) != 0 ? null : microphoneSecond, (mask & 0x400) != 0 ? null : microphoneThird,
                (mask & 0x800) != 0 ? null : microphoneFourth, (mask & 0x1000) != 0 ? null : microphoneFifth);
    }
}
