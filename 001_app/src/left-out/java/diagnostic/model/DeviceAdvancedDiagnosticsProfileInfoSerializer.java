package diagnostic.model;

import A.q0_2;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import t6.g_2;

/**
 * Reads and writes DeviceAdvancedDiagnosticsProfileInfo as a structure of 34 elements. Each index
 * from 0 to 33 must name the same field in the descriptor, in childSerializers, in both the
 * decoding switch and the encoding ifs, and in the constructor call. Reordering any one of them
 * without the others silently moves values between fields.
 */
public final class DeviceAdvancedDiagnosticsProfileInfoSerializer implements GeneratedSerializer {
    public static final DeviceAdvancedDiagnosticsProfileInfoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // The instance is created first because the descriptor constructor below takes it as its
        // owning serializer. This is the only instance the static block builds, and INSTANCE
        // exposes it.
        DeviceAdvancedDiagnosticsProfileInfoSerializer deviceAdvancedDiagnosticsProfileInfoSerializer = new DeviceAdvancedDiagnosticsProfileInfoSerializer();
        INSTANCE = deviceAdvancedDiagnosticsProfileInfoSerializer;
        // The serial name identifies the type to formats, so changing it changes the descriptor.
        // The count 34 must equal the number of addElement calls below and the size of the
        // childSerializers array.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.DeviceAdvancedDiagnosticsProfileInfo", deviceAdvancedDiagnosticsProfileInfoSerializer, 34);
        // The second argument marks the element optional, so input may leave out any of the 34
        // elements. An element's index is its call order: id is 0, status is 1, and
        // displayColorsAllowed is 33.
        pluginGeneratedSerialDescriptor.addElement("id", true);
        pluginGeneratedSerialDescriptor.addElement("status", true);
        pluginGeneratedSerialDescriptor.addElement("deadPixelAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("multitouchAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("touchscreenAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("screenBacklightAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("batteryAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("proximitySensorAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("lightSensorAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("magneticSensorAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("accelerometerAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("rearCameraAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("frontCameraAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("flashAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("autofocusAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("vibrationAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("hardwareButtonsAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("speakerAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("microphoneAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("headphonesAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("storageAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("chargeAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("biometricSensorAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("gyroscopeAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("callAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("wifiAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("bluetoothAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("gpsAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("nfcAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("treedTouchAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("lidarAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("stylusAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("pinchAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("displayColorsAllowed", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * Element serializers in descriptor order. Every slot is wrapped as nullable, so each of the
     * 34 fields accepts an explicit null as well as a value.
     */
    @Override
    public final KSerializer[] childSerializers() {
        // The status serializer is taken from slot 1 of the model's lazily initialised array.
        // getValue() builds it on first use. No other slot of that array is read here.
        Lazy[] serializers = DeviceAdvancedDiagnosticsProfileInfo.serializers;
        KSerializer nullableStringSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        // The length must match the 34 elements declared in the descriptor.
        KSerializer[] childSerializers = new KSerializer[34];
        childSerializers[0] = nullableStringSerializer;
        childSerializers[1] = BuiltinSerializersKt.getNullable((KSerializer) serializers[1].getValue());
        // One BooleanSerializer is wrapped 32 times, covering elements 2 to 33.
        BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        childSerializers[2] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[3] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[4] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[5] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[6] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[7] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[8] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[9] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[10] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[11] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[12] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[13] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[14] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[15] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[16] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[17] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[18] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[19] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[20] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[21] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[22] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[23] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[24] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[25] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[26] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[27] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[28] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[29] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[30] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[31] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[32] = BuiltinSerializersKt.getNullable(booleanSerializer);
        childSerializers[33] = BuiltinSerializersKt.getNullable(booleanSerializer);
        return childSerializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Builds a DeviceAdvancedDiagnosticsProfileInfo from input. Elements may arrive in any order
     * and in any subset, and an element never seen keeps its initial null. Any index other than -1
     * or 0 to 33 fails with UnknownFieldException.
     */
    @Override
    public final Object c(g_2 decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        g_2 input = decoder.a(serialDescriptor);
        // This is the same lazy array used by childSerializers, so status is read with the same
        // serializer the encoder writes with.
        Lazy[] serializers = DeviceAdvancedDiagnosticsProfileInfo.serializers;
        Object id = null;
        Object status = null;
        Object deadPixelAllowed = null;
        Object multitouchAllowed = null;
        Object touchscreenAllowed = null;
        Object screenBacklightAllowed = null;
        Object batteryAllowed = null;
        Object proximitySensorAllowed = null;
        Object lightSensorAllowed = null;
        Object magneticSensorAllowed = null;
        Object accelerometerAllowed = null;
        Object rearCameraAllowed = null;
        Object frontCameraAllowed = null;
        Object flashAllowed = null;
        Object autofocusAllowed = null;
        Object vibrationAllowed = null;
        Object hardwareButtonsAllowed = null;
        Object speakerAllowed = null;
        Object microphoneAllowed = null;
        Object headphonesAllowed = null;
        Object storageAllowed = null;
        Object chargeAllowed = null;
        Object biometricSensorAllowed = null;
        Object gyroscopeAllowed = null;
        Object callAllowed = null;
        Object wifiAllowed = null;
        Object bluetoothAllowed = null;
        Object gpsAllowed = null;
        Object nfcAllowed = null;
        Object treedTouchAllowed = null;
        Object lidarAllowed = null;
        Object stylusAllowed = null;
        Object pinchAllowed = null;
        Object displayColorsAllowed = null;
        // Bit masks of the elements that were read: elements 0-31, then 32-33
        int seenMask0 = 0;
        // Loop flag; only index -1 clears it.
        int reading = 1;
        // seenMask1 uses only bits 0 and 1, for elements 32 and 33, because 34 flags do not fit in
        // one int. For example, input holding only pinchAllowed and displayColorsAllowed ends with
        // seenMask0 = 0 and seenMask1 = 3.
        int seenMask1 = 0;
        while (reading != 0) {
            // The returned index selects the field to fill. An index of -1 ends the loop.
            int index = input.d(serialDescriptor);
            switch (index) {
                case -1:
                    reading = 0;
                    break;
                case 0:
                    // The current value is passed back in, so a repeated element receives what its
                    // earlier occurrence produced. The last decoded value is kept, and setting the
                    // bit again changes nothing.
                    id = input.f(serialDescriptor, 0, StringSerializer.INSTANCE, id);
                    // Bit n of seenMask0 records element n, so id sets 1 << 0 = 1 and status sets
                    // 1 << 1 = 2. If only id and status are present, the mask ends as 3.
                    seenMask0 |= 1;
                    break;
                case 1:
                    status = input.f(serialDescriptor, 1, (KSerializer) serializers[1].getValue(), status);
                    seenMask0 |= 2;
                    break;
                case 2:
                    deadPixelAllowed = input.f(serialDescriptor, 2, BooleanSerializer.INSTANCE, deadPixelAllowed);
                    seenMask0 |= 4;
                    break;
                case 3:
                    multitouchAllowed = input.f(serialDescriptor, 3, BooleanSerializer.INSTANCE, multitouchAllowed);
                    seenMask0 |= 8;
                    break;
                case 4:
                    touchscreenAllowed = input.f(serialDescriptor, 4, BooleanSerializer.INSTANCE, touchscreenAllowed);
                    seenMask0 |= 16;
                    break;
                case 5:
                    screenBacklightAllowed = input.f(serialDescriptor, 5, BooleanSerializer.INSTANCE, screenBacklightAllowed);
                    seenMask0 |= 32;
                    break;
                case 6:
                    batteryAllowed = input.f(serialDescriptor, 6, BooleanSerializer.INSTANCE, batteryAllowed);
                    seenMask0 |= 64;
                    break;
                case 7:
                    proximitySensorAllowed = input.f(serialDescriptor, 7, BooleanSerializer.INSTANCE, proximitySensorAllowed);
                    seenMask0 |= 128;
                    break;
                case 8:
                    lightSensorAllowed = input.f(serialDescriptor, 8, BooleanSerializer.INSTANCE, lightSensorAllowed);
                    seenMask0 |= 256;
                    break;
                case 9:
                    magneticSensorAllowed = input.f(serialDescriptor, 9, BooleanSerializer.INSTANCE, magneticSensorAllowed);
                    seenMask0 |= 512;
                    break;
                case 10:
                    accelerometerAllowed = input.f(serialDescriptor, 10, BooleanSerializer.INSTANCE, accelerometerAllowed);
                    seenMask0 |= 1024;
                    break;
                case 11:
                    rearCameraAllowed = input.f(serialDescriptor, 11, BooleanSerializer.INSTANCE, rearCameraAllowed);
                    seenMask0 |= 2048;
                    break;
                case 12:
                    frontCameraAllowed = input.f(serialDescriptor, 12, BooleanSerializer.INSTANCE, frontCameraAllowed);
                    seenMask0 |= 4096;
                    break;
                case 13:
                    flashAllowed = input.f(serialDescriptor, 13, BooleanSerializer.INSTANCE, flashAllowed);
                    seenMask0 |= 8192;
                    break;
                case 14:
                    autofocusAllowed = input.f(serialDescriptor, 14, BooleanSerializer.INSTANCE, autofocusAllowed);
                    seenMask0 |= 16384;
                    break;
                case 15:
                    vibrationAllowed = input.f(serialDescriptor, 15, BooleanSerializer.INSTANCE, vibrationAllowed);
                    seenMask0 |= 32768;
                    break;
                case 16:
                    hardwareButtonsAllowed = input.f(serialDescriptor, 16, BooleanSerializer.INSTANCE, hardwareButtonsAllowed);
                    seenMask0 |= 65536;
                    break;
                case 17:
                    speakerAllowed = input.f(serialDescriptor, 17, BooleanSerializer.INSTANCE, speakerAllowed);
                    seenMask0 |= 131072;
                    break;
                case 18:
                    microphoneAllowed = input.f(serialDescriptor, 18, BooleanSerializer.INSTANCE, microphoneAllowed);
                    seenMask0 |= 262144;
                    break;
                case 19:
                    headphonesAllowed = input.f(serialDescriptor, 19, BooleanSerializer.INSTANCE, headphonesAllowed);
                    seenMask0 |= 524288;
                    break;
                case 20:
                    storageAllowed = input.f(serialDescriptor, 20, BooleanSerializer.INSTANCE, storageAllowed);
                    seenMask0 |= 1048576;
                    break;
                case 21:
                    chargeAllowed = input.f(serialDescriptor, 21, BooleanSerializer.INSTANCE, chargeAllowed);
                    seenMask0 |= 2097152;
                    break;
                case 22:
                    biometricSensorAllowed = input.f(serialDescriptor, 22, BooleanSerializer.INSTANCE, biometricSensorAllowed);
                    seenMask0 |= 4194304;
                    break;
                case 23:
                    gyroscopeAllowed = input.f(serialDescriptor, 23, BooleanSerializer.INSTANCE, gyroscopeAllowed);
                    seenMask0 |= 8388608;
                    break;
                case 24:
                    callAllowed = input.f(serialDescriptor, 24, BooleanSerializer.INSTANCE, callAllowed);
                    seenMask0 |= 16777216;
                    break;
                case 25:
                    wifiAllowed = input.f(serialDescriptor, 25, BooleanSerializer.INSTANCE, wifiAllowed);
                    seenMask0 |= 33554432;
                    break;
                case 26:
                    bluetoothAllowed = input.f(serialDescriptor, 26, BooleanSerializer.INSTANCE, bluetoothAllowed);
                    seenMask0 |= 67108864;
                    break;
                case 27:
                    gpsAllowed = input.f(serialDescriptor, 27, BooleanSerializer.INSTANCE, gpsAllowed);
                    seenMask0 |= 134217728;
                    break;
                case 28:
                    nfcAllowed = input.f(serialDescriptor, 28, BooleanSerializer.INSTANCE, nfcAllowed);
                    seenMask0 |= 268435456;
                    break;
                case 29:
                    treedTouchAllowed = input.f(serialDescriptor, 29, BooleanSerializer.INSTANCE, treedTouchAllowed);
                    seenMask0 |= 536870912;
                    break;
                case 30:
                    lidarAllowed = input.f(serialDescriptor, 30, BooleanSerializer.INSTANCE, lidarAllowed);
                    seenMask0 |= 1073741824;
                    break;
                case 31:
                    stylusAllowed = input.f(serialDescriptor, 31, BooleanSerializer.INSTANCE, stylusAllowed);
                    // Bit 31 is the sign bit, so 1 << 31 is written as Integer.MIN_VALUE. If all
                    // of elements 0 to 31 are read, seenMask0 is -1.
                    seenMask0 |= Integer.MIN_VALUE;
                    break;
                case 32:
                    pinchAllowed = input.f(serialDescriptor, 32, BooleanSerializer.INSTANCE, pinchAllowed);
                    // Element 32 starts over at bit 0 of the second mask (32 - 32 = 0), giving 1.
                    // Element 33 gives 2.
                    seenMask1 |= 1;
                    break;
                case 33:
                    displayColorsAllowed = input.f(serialDescriptor, 33, BooleanSerializer.INSTANCE, displayColorsAllowed);
                    seenMask1 |= 2;
                    break;
                // Unmapped indexes are rejected rather than skipped, so one unexpected element
                // aborts the whole decode.
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // This is reached only after the loop ends on -1. An exception thrown inside the loop
        // skips it.
        input.k(serialDescriptor);
        // Both masks go first, ahead of the 34 values in descriptor order. The casts rely on slot
        // 0 yielding String, slot 1 LicenseStatus, and the rest Boolean. A null passes every cast,
        // so absent elements arrive as null.
        return new DeviceAdvancedDiagnosticsProfileInfo(seenMask0, seenMask1, (String) id, (LicenseStatus) status, (Boolean) deadPixelAllowed, (Boolean) multitouchAllowed, (Boolean) touchscreenAllowed, (Boolean) screenBacklightAllowed, (Boolean) batteryAllowed, (Boolean) proximitySensorAllowed, (Boolean) lightSensorAllowed, (Boolean) magneticSensorAllowed, (Boolean) accelerometerAllowed, (Boolean) rearCameraAllowed, (Boolean) frontCameraAllowed, (Boolean) flashAllowed, (Boolean) autofocusAllowed, (Boolean) vibrationAllowed, (Boolean) hardwareButtonsAllowed, (Boolean) speakerAllowed, (Boolean) microphoneAllowed, (Boolean) headphonesAllowed, (Boolean) storageAllowed, (Boolean) chargeAllowed, (Boolean) biometricSensorAllowed, (Boolean) gyroscopeAllowed, (Boolean) callAllowed, (Boolean) wifiAllowed, (Boolean) bluetoothAllowed, (Boolean) gpsAllowed, (Boolean) nfcAllowed, (Boolean) treedTouchAllowed, (Boolean) lidarAllowed, (Boolean) stylusAllowed, (Boolean) pinchAllowed, (Boolean) displayColorsAllowed);
    }

    /**
     * Writes a DeviceAdvancedDiagnosticsProfileInfo, with elements in index order from 0 to 33. A
     * value of any other type fails the cast with ClassCastException before anything is written.
     */
    @Override
    public final void a(q0_2 encoder, Object value) {
        DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo = (DeviceAdvancedDiagnosticsProfileInfo) value;
        SerialDescriptor serialDescriptor = descriptor;
        q0_2 output = encoder.c(serialDescriptor);
        // Same lazy array as in decoding, so both directions use one status serializer.
        Lazy[] serializers = DeviceAdvancedDiagnosticsProfileInfo.serializers;
        // A field is left out only when it is null and q returns false for this descriptor. q is
        // asked again before each element. Because an absent element decodes to null, leaving out
        // a null field gives the same field value when read back.
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.id != null) {
            // The index passed here must match the one the decoder maps to id. A mismatch writes
            // the value under another element's name.
            output.h(serialDescriptor, 0, StringSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.id);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.status != null) {
            // status uses slot 1 of the lazy array, the same serializer the decoder uses.
            output.h(serialDescriptor, 1, (KSerializer) serializers[1].getValue(), deviceAdvancedDiagnosticsProfileInfo.status);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.deadPixelAllowed != null) {
            output.h(serialDescriptor, 2, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.deadPixelAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.multitouchAllowed != null) {
            output.h(serialDescriptor, 3, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.multitouchAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.touchscreenAllowed != null) {
            output.h(serialDescriptor, 4, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.touchscreenAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.screenBacklightAllowed != null) {
            output.h(serialDescriptor, 5, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.screenBacklightAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.batteryAllowed != null) {
            output.h(serialDescriptor, 6, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.batteryAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.proximitySensorAllowed != null) {
            output.h(serialDescriptor, 7, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.proximitySensorAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.lightSensorAllowed != null) {
            output.h(serialDescriptor, 8, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.lightSensorAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.magneticSensorAllowed != null) {
            output.h(serialDescriptor, 9, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.magneticSensorAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.accelerometerAllowed != null) {
            output.h(serialDescriptor, 10, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.accelerometerAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.rearCameraAllowed != null) {
            output.h(serialDescriptor, 11, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.rearCameraAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.frontCameraAllowed != null) {
            output.h(serialDescriptor, 12, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.frontCameraAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.flashAllowed != null) {
            output.h(serialDescriptor, 13, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.flashAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.autofocusAllowed != null) {
            output.h(serialDescriptor, 14, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.autofocusAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.vibrationAllowed != null) {
            output.h(serialDescriptor, 15, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.vibrationAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.hardwareButtonsAllowed != null) {
            output.h(serialDescriptor, 16, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.hardwareButtonsAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.speakerAllowed != null) {
            output.h(serialDescriptor, 17, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.speakerAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.microphoneAllowed != null) {
            output.h(serialDescriptor, 18, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.microphoneAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.headphonesAllowed != null) {
            output.h(serialDescriptor, 19, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.headphonesAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.storageAllowed != null) {
            output.h(serialDescriptor, 20, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.storageAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.chargeAllowed != null) {
            output.h(serialDescriptor, 21, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.chargeAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.biometricSensorAllowed != null) {
            output.h(serialDescriptor, 22, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.biometricSensorAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.gyroscopeAllowed != null) {
            output.h(serialDescriptor, 23, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.gyroscopeAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.callAllowed != null) {
            output.h(serialDescriptor, 24, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.callAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.wifiAllowed != null) {
            output.h(serialDescriptor, 25, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.wifiAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.bluetoothAllowed != null) {
            output.h(serialDescriptor, 26, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.bluetoothAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.gpsAllowed != null) {
            output.h(serialDescriptor, 27, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.gpsAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.nfcAllowed != null) {
            output.h(serialDescriptor, 28, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.nfcAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.treedTouchAllowed != null) {
            output.h(serialDescriptor, 29, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.treedTouchAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.lidarAllowed != null) {
            output.h(serialDescriptor, 30, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.lidarAllowed);
        }
        // Element 31 is still in the first decoding mask, as its sign bit.
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.stylusAllowed != null) {
            output.h(serialDescriptor, 31, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.stylusAllowed);
        }
        // Elements 32 and 33 land in the second decoding mask, so adding an element after 33 means
        // another bit there as well as a new slot in every list.
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.pinchAllowed != null) {
            output.h(serialDescriptor, 32, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.pinchAllowed);
        }
        if (output.q(serialDescriptor) || deviceAdvancedDiagnosticsProfileInfo.displayColorsAllowed != null) {
            output.h(serialDescriptor, 33, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.displayColorsAllowed);
        }
        // Closes the structure opened at the start of this method. It is skipped if any write
        // above throws.
        output.n(serialDescriptor);
    }
}
