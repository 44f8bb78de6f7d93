/*
 * Converts DeviceAdvancedDiagnosticsProfileInfo objects to and from any kotlinx.serialization
 * format as a structure of 34 optional, nullable elements: an id string, a status, and 32 Boolean
 * flags. A static block builds one shared instance and a descriptor whose element order fixes each
 * field's index. childSerializers, deserialize and serialize all address fields by those same
 * indexes. Decoding loops over whatever element indexes the format reports, records each one in
 * two bit masks, and hands the values and masks to the model's constructor. Encoding writes the
 * fields in index order and skips null ones when the encoder allows it.
 */
package diagnostic.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * GeneratedSerializer is the kotlinx.serialization interface for plugin-style serializers. Besides
 * serialize, deserialize and getDescriptor, it asks for childSerializers, the per-element
 * serializers. Every field is static, so no state is kept between calls, and the one INSTANCE
 * serves every caller.
 */
public final class DeviceAdvancedDiagnosticsProfileInfoSerializer implements GeneratedSerializer {
    /**
     * The single instance, returned by the companion's serializer(). It is assigned in the static
     * block before the descriptor is built, because the descriptor constructor takes it.
     */
    public static final DeviceAdvancedDiagnosticsProfileInfoSerializer INSTANCE;
    /**
     * Shared by all calls and returned by getDescriptor. Every beginStructure, decodeElementIndex,
     * element call and endStructure passes this same object, so the format sees one consistent
     * element list.
     */
    private static final SerialDescriptor descriptor;

    static {
        // Created first so that the same object is both published as INSTANCE and handed to the
        // descriptor. A second instance created there would tie the descriptor to a serializer
        // other than INSTANCE.
        DeviceAdvancedDiagnosticsProfileInfoSerializer deviceAdvancedDiagnosticsProfileInfoSerializer = new DeviceAdvancedDiagnosticsProfileInfoSerializer();
        INSTANCE = deviceAdvancedDiagnosticsProfileInfoSerializer;
        // The third argument, 34, is the element count. It must equal the number of addElement
        // calls below, the length of the array built in childSerializers, and one more than the
        // highest case in deserialize. Adding a field means changing all four together, plus the
        // constructor call and serialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.DeviceAdvancedDiagnosticsProfileInfo", deviceAdvancedDiagnosticsProfileInfoSerializer, 34);
        // The position of each addElement call is the element's index: id is 0, status is 1, and
        // so on up to displayColorsAllowed at 33. The name is the key a format such as JSON uses.
        // The true argument marks the element optional, so input without it is accepted and the
        // decoder simply never reports that index.
        pluginGeneratedSerialDescriptor.addElement("id", true);
        pluginGeneratedSerialDescriptor.addElement("status", true);
        // From here on, every element is a nullable Boolean. deadPixelAllowed at index 2 matches
        // case 2 in deserialize and bit value 4 in the first mask.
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
        // pinchAllowed, index 32, is the first element beyond what one int mask holds, so
        // deserialize records it in the second mask as bit value 1.
        pluginGeneratedSerialDescriptor.addElement("pinchAllowed", true);
        pluginGeneratedSerialDescriptor.addElement("displayColorsAllowed", true);
        // Assigned only after all 34 elements are added, so getDescriptor hands out the descriptor
        // in its finished state.
        descriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * Returns one serializer per element, in descriptor index order. Each one is wrapped by
     * getNullable, so a null value can be written and read for every element. A fresh array is
     * built on each call, so a caller that changes it does not affect later calls.
     */
    @Override
    public final KSerializer[] childSerializers() {
        // The model class keeps a static array of lazily created serializers. Only slot 1, for
        // status, is read here. getValue creates that serializer on first use and returns the same
        // one afterward.
        Lazy[] serializers = DeviceAdvancedDiagnosticsProfileInfo.childSerializers;
        // id is a plain string, so the built-in StringSerializer is used directly, wrapped so that
        // a null id is allowed.
        KSerializer nullableStringSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        // Length 34, matching the element count given to the descriptor. A slot left unassigned
        // would stay null in the returned array.
        KSerializer[] childSerializers = new KSerializer[34];
        childSerializers[0] = nullableStringSerializer;
        // status does not use a built-in serializer; its serializer comes from the model's lazy
        // array, cast to KSerializer because Lazy holds an untyped value. deserialize and
        // serialize read the same slot, so all three stay in step.
        childSerializers[1] = BuiltinSerializersKt.getNullable((KSerializer) serializers[1].getValue());
        // One BooleanSerializer instance is shared by slots 2 through 33, and each slot gets the
        // result of its own getNullable call.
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
        // Slot 33, displayColorsAllowed, is the last one. The indexes here line up one to one with
        // the addElement calls.
        childSerializers[33] = BuiltinSerializersKt.getNullable(booleanSerializer);
        return childSerializers;
    }

    /**
     * Returns the static descriptor built once in the static block. Formats use it for element
     * names, the element count and the optional flags.
     */
    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Reads one structure of this type and builds the model object from it. Elements may arrive in
     * any order and any of them may be missing. Each field starts as null and stays null if its
     * element never appears. Unexpected input surfaces as exceptions from the decoder, or as
     * UnknownFieldException thrown here; in either case endStructure is not reached.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        // beginStructure must come before any element is read. All element reads go through the
        // returned CompositeDecoder, not the original decoder.
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        // The same lazy array used in childSerializers. Only slot 1 is read below, and only when a
        // status element appears.
        Lazy[] serializers = DeviceAdvancedDiagnosticsProfileInfo.childSerializers;
        // The locals are typed Object because decodeNullableSerializableElement returns an untyped
        // value. They are cast to String, LicenseStatus and Boolean only when the constructor is
        // called. Each one is also passed back in as the previous value if the same element is
        // read again.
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
        // Loop flag used as a boolean: 1 keeps reading and 0 stops. Only the end-of-structure case
        // clears it.
        int reading = 1;
        // Holds bits for pinchAllowed and displayColorsAllowed only, so only its two lowest bits,
        // values 1 and 2, are ever set.
        int seenMask1 = 0;
        // Each turn reads one element. The loop ends only when the decoder reports the end of the
        // structure or an exception leaves it. An empty structure exits on the first turn with
        // both masks at zero and every field null.
        while (reading != 0) {
            // The decoder chooses which element comes next, for example from the key it reads, and
            // returns that element's descriptor index.
            int index = input.decodeElementIndex(serialDescriptor);
            switch (index) {
                // -1 is the value decodeElementIndex returns when no elements remain
                // (CompositeDecoder.DECODE_DONE). Clearing the flag here lets the current turn
                // finish and then ends the loop.
                case -1:
                    reading = 0;
                    break;
                case 0:
                    // The current value is passed as the previous value. If the same key appears
                    // twice, the element is read again and the later string is kept. A null in the
                    // input gives null here but still marks the element as seen.
                    id = input.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, id);
                    // Bit value 1 is 1 shifted left by index 0. Each case sets bit n of the first
                    // mask for index n, and setting it again on a repeated element changes
                    // nothing.
                    seenMask0 |= 1;
                    break;
                case 1:
                    // Uses the same lazy slot 1 as childSerializers, so status is decoded and
                    // encoded through one serializer. The result is cast to LicenseStatus later.
                    status = input.decodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) serializers[1].getValue(), status);
                    seenMask0 |= 2;
                    break;
                case 2:
                    deadPixelAllowed = input.decodeNullableSerializableElement(serialDescriptor, 2, BooleanSerializer.INSTANCE, deadPixelAllowed);
                    seenMask0 |= 4;
                    break;
                case 3:
                    multitouchAllowed = input.decodeNullableSerializableElement(serialDescriptor, 3, BooleanSerializer.INSTANCE, multitouchAllowed);
                    seenMask0 |= 8;
                    break;
                case 4:
                    touchscreenAllowed = input.decodeNullableSerializableElement(serialDescriptor, 4, BooleanSerializer.INSTANCE, touchscreenAllowed);
                    seenMask0 |= 16;
                    break;
                case 5:
                    screenBacklightAllowed = input.decodeNullableSerializableElement(serialDescriptor, 5, BooleanSerializer.INSTANCE, screenBacklightAllowed);
                    seenMask0 |= 32;
                    break;
                case 6:
                    batteryAllowed = input.decodeNullableSerializableElement(serialDescriptor, 6, BooleanSerializer.INSTANCE, batteryAllowed);
                    seenMask0 |= 64;
                    break;
                case 7:
                    proximitySensorAllowed = input.decodeNullableSerializableElement(serialDescriptor, 7, BooleanSerializer.INSTANCE, proximitySensorAllowed);
                    seenMask0 |= 128;
                    break;
                case 8:
                    lightSensorAllowed = input.decodeNullableSerializableElement(serialDescriptor, 8, BooleanSerializer.INSTANCE, lightSensorAllowed);
                    seenMask0 |= 256;
                    break;
                case 9:
                    magneticSensorAllowed = input.decodeNullableSerializableElement(serialDescriptor, 9, BooleanSerializer.INSTANCE, magneticSensorAllowed);
                    seenMask0 |= 512;
                    break;
                case 10:
                    accelerometerAllowed = input.decodeNullableSerializableElement(serialDescriptor, 10, BooleanSerializer.INSTANCE, accelerometerAllowed);
                    // Index 10 sets 1 shifted left by 10, which is 1024. After reading only id,
                    // status and accelerometerAllowed, the first mask is 1 + 2 + 1024 = 1027.
                    seenMask0 |= 1024;
                    break;
                case 11:
                    rearCameraAllowed = input.decodeNullableSerializableElement(serialDescriptor, 11, BooleanSerializer.INSTANCE, rearCameraAllowed);
                    seenMask0 |= 2048;
                    break;
                case 12:
                    frontCameraAllowed = input.decodeNullableSerializableElement(serialDescriptor, 12, BooleanSerializer.INSTANCE, frontCameraAllowed);
                    seenMask0 |= 4096;
                    break;
                case 13:
                    flashAllowed = input.decodeNullableSerializableElement(serialDescriptor, 13, BooleanSerializer.INSTANCE, flashAllowed);
                    seenMask0 |= 8192;
                    break;
                case 14:
                    autofocusAllowed = input.decodeNullableSerializableElement(serialDescriptor, 14, BooleanSerializer.INSTANCE, autofocusAllowed);
                    seenMask0 |= 16384;
                    break;
                case 15:
                    vibrationAllowed = input.decodeNullableSerializableElement(serialDescriptor, 15, BooleanSerializer.INSTANCE, vibrationAllowed);
                    seenMask0 |= 32768;
                    break;
                case 16:
                    hardwareButtonsAllowed = input.decodeNullableSerializableElement(serialDescriptor, 16, BooleanSerializer.INSTANCE, hardwareButtonsAllowed);
                    seenMask0 |= 65536;
                    break;
                case 17:
                    speakerAllowed = input.decodeNullableSerializableElement(serialDescriptor, 17, BooleanSerializer.INSTANCE, speakerAllowed);
                    seenMask0 |= 131072;
                    break;
                case 18:
                    microphoneAllowed = input.decodeNullableSerializableElement(serialDescriptor, 18, BooleanSerializer.INSTANCE, microphoneAllowed);
                    seenMask0 |= 262144;
                    break;
                case 19:
                    headphonesAllowed = input.decodeNullableSerializableElement(serialDescriptor, 19, BooleanSerializer.INSTANCE, headphonesAllowed);
                    seenMask0 |= 524288;
                    break;
                case 20:
                    storageAllowed = input.decodeNullableSerializableElement(serialDescriptor, 20, BooleanSerializer.INSTANCE, storageAllowed);
                    seenMask0 |= 1048576;
                    break;
                case 21:
                    chargeAllowed = input.decodeNullableSerializableElement(serialDescriptor, 21, BooleanSerializer.INSTANCE, chargeAllowed);
                    seenMask0 |= 2097152;
                    break;
                case 22:
                    biometricSensorAllowed = input.decodeNullableSerializableElement(serialDescriptor, 22, BooleanSerializer.INSTANCE, biometricSensorAllowed);
                    seenMask0 |= 4194304;
                    break;
                case 23:
                    gyroscopeAllowed = input.decodeNullableSerializableElement(serialDescriptor, 23, BooleanSerializer.INSTANCE, gyroscopeAllowed);
                    seenMask0 |= 8388608;
                    break;
                case 24:
                    callAllowed = input.decodeNullableSerializableElement(serialDescriptor, 24, BooleanSerializer.INSTANCE, callAllowed);
                    seenMask0 |= 16777216;
                    break;
                case 25:
                    wifiAllowed = input.decodeNullableSerializableElement(serialDescriptor, 25, BooleanSerializer.INSTANCE, wifiAllowed);
                    seenMask0 |= 33554432;
                    break;
                case 26:
                    bluetoothAllowed = input.decodeNullableSerializableElement(serialDescriptor, 26, BooleanSerializer.INSTANCE, bluetoothAllowed);
                    seenMask0 |= 67108864;
                    break;
                case 27:
                    gpsAllowed = input.decodeNullableSerializableElement(serialDescriptor, 27, BooleanSerializer.INSTANCE, gpsAllowed);
                    seenMask0 |= 134217728;
                    break;
                case 28:
                    nfcAllowed = input.decodeNullableSerializableElement(serialDescriptor, 28, BooleanSerializer.INSTANCE, nfcAllowed);
                    seenMask0 |= 268435456;
                    break;
                case 29:
                    treedTouchAllowed = input.decodeNullableSerializableElement(serialDescriptor, 29, BooleanSerializer.INSTANCE, treedTouchAllowed);
                    seenMask0 |= 536870912;
                    break;
                case 30:
                    lidarAllowed = input.decodeNullableSerializableElement(serialDescriptor, 30, BooleanSerializer.INSTANCE, lidarAllowed);
                    seenMask0 |= 1073741824;
                    break;
                case 31:
                    stylusAllowed = input.decodeNullableSerializableElement(serialDescriptor, 31, BooleanSerializer.INSTANCE, stylusAllowed);
                    // Index 31 uses the top bit, 1 shifted left by 31, which in a Java int is
                    // Integer.MIN_VALUE. When stylusAllowed is present the first mask is negative;
                    // only the bit pattern matters.
                    seenMask0 |= Integer.MIN_VALUE;
                    break;
                case 32:
                    pinchAllowed = input.decodeNullableSerializableElement(serialDescriptor, 32, BooleanSerializer.INSTANCE, pinchAllowed);
                    // Index 32 no longer fits the first mask, so counting restarts at bit 0 of the
                    // second mask, and index 33 below takes value 2. Input with only id and
                    // pinchAllowed ends with both masks equal to 1.
                    seenMask1 |= 1;
                    break;
                case 33:
                    displayColorsAllowed = input.decodeNullableSerializableElement(serialDescriptor, 33, BooleanSerializer.INSTANCE, displayColorsAllowed);
                    seenMask1 |= 2;
                    break;
                // Any other index, whether a negative value other than -1 or a value above 33,
                // aborts decoding with UnknownFieldException carrying that index.
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // Reached only after the loop ends normally, so the decoder finishes the structure before
        // the object is built. If it throws, no object is returned.
        input.endStructure(serialDescriptor);
        // The two masks are passed first, ahead of the 34 values in descriptor order, so the
        // constructor learns which elements appeared separately from their values. An element read
        // as null and an absent element both give null, but they differ in the masks. The casts
        // follow childSerializers (String, LicenseStatus and Boolean), and casting null always
        // succeeds.
        return new DeviceAdvancedDiagnosticsProfileInfo(seenMask0, seenMask1, (String) id, (LicenseStatus) status, (Boolean) deadPixelAllowed, (Boolean) multitouchAllowed, (Boolean) touchscreenAllowed, (Boolean) screenBacklightAllowed, (Boolean) batteryAllowed, (Boolean) proximitySensorAllowed, (Boolean) lightSensorAllowed, (Boolean) magneticSensorAllowed, (Boolean) accelerometerAllowed, (Boolean) rearCameraAllowed, (Boolean) frontCameraAllowed, (Boolean) flashAllowed, (Boolean) autofocusAllowed, (Boolean) vibrationAllowed, (Boolean) hardwareButtonsAllowed, (Boolean) speakerAllowed, (Boolean) microphoneAllowed, (Boolean) headphonesAllowed, (Boolean) storageAllowed, (Boolean) chargeAllowed, (Boolean) biometricSensorAllowed, (Boolean) gyroscopeAllowed, (Boolean) callAllowed, (Boolean) wifiAllowed, (Boolean) bluetoothAllowed, (Boolean) gpsAllowed, (Boolean) nfcAllowed, (Boolean) treedTouchAllowed, (Boolean) lidarAllowed, (Boolean) stylusAllowed, (Boolean) pinchAllowed, (Boolean) displayColorsAllowed);
    }

    /**
     * Writes one structure of this type. Elements go out in index order 0 to 33, each at most
     * once, using the same serializers that childSerializers reports, so data written here can be
     * read back by deserialize.
     */
    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A value of any other class fails here with ClassCastException, before beginStructure is
        // called and before anything is written.
        DeviceAdvancedDiagnosticsProfileInfo deviceAdvancedDiagnosticsProfileInfo = (DeviceAdvancedDiagnosticsProfileInfo) value;
        SerialDescriptor serialDescriptor = descriptor;
        // Every element write must go through this CompositeEncoder between beginStructure and
        // endStructure; writing to the original encoder would fall outside the structure.
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        // Read only for slot 1, status, below.
        Lazy[] serializers = DeviceAdvancedDiagnosticsProfileInfo.childSerializers;
        // A field is left out only when it is null and shouldEncodeElementDefault returns false
        // for it; it is asked again before each element. Because an absent element decodes to null, leaving out
        // a null field gives the same field value when read back.
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || deviceAdvancedDiagnosticsProfileInfo.id != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.id);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || deviceAdvancedDiagnosticsProfileInfo.status != null) {
            // Uses the same slot 1 lazy serializer as childSerializers and deserialize. getValue
            // is called only when status is actually written.
            output.encodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) serializers[1].getValue(), deviceAdvancedDiagnosticsProfileInfo.status);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || deviceAdvancedDiagnosticsProfileInfo.deadPixelAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 2, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.deadPixelAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 3) || deviceAdvancedDiagnosticsProfileInfo.multitouchAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 3, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.multitouchAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 4) || deviceAdvancedDiagnosticsProfileInfo.touchscreenAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 4, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.touchscreenAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 5) || deviceAdvancedDiagnosticsProfileInfo.screenBacklightAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 5, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.screenBacklightAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 6) || deviceAdvancedDiagnosticsProfileInfo.batteryAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 6, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.batteryAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 7) || deviceAdvancedDiagnosticsProfileInfo.proximitySensorAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 7, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.proximitySensorAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 8) || deviceAdvancedDiagnosticsProfileInfo.lightSensorAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 8, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.lightSensorAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 9) || deviceAdvancedDiagnosticsProfileInfo.magneticSensorAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 9, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.magneticSensorAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 10) || deviceAdvancedDiagnosticsProfileInfo.accelerometerAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 10, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.accelerometerAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 11) || deviceAdvancedDiagnosticsProfileInfo.rearCameraAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 11, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.rearCameraAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 12) || deviceAdvancedDiagnosticsProfileInfo.frontCameraAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 12, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.frontCameraAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 13) || deviceAdvancedDiagnosticsProfileInfo.flashAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 13, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.flashAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 14) || deviceAdvancedDiagnosticsProfileInfo.autofocusAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 14, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.autofocusAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 15) || deviceAdvancedDiagnosticsProfileInfo.vibrationAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 15, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.vibrationAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 16) || deviceAdvancedDiagnosticsProfileInfo.hardwareButtonsAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 16, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.hardwareButtonsAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 17) || deviceAdvancedDiagnosticsProfileInfo.speakerAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 17, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.speakerAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 18) || deviceAdvancedDiagnosticsProfileInfo.microphoneAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 18, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.microphoneAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 19) || deviceAdvancedDiagnosticsProfileInfo.headphonesAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 19, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.headphonesAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 20) || deviceAdvancedDiagnosticsProfileInfo.storageAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 20, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.storageAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 21) || deviceAdvancedDiagnosticsProfileInfo.chargeAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 21, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.chargeAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 22) || deviceAdvancedDiagnosticsProfileInfo.biometricSensorAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 22, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.biometricSensorAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 23) || deviceAdvancedDiagnosticsProfileInfo.gyroscopeAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 23, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.gyroscopeAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 24) || deviceAdvancedDiagnosticsProfileInfo.callAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 24, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.callAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 25) || deviceAdvancedDiagnosticsProfileInfo.wifiAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 25, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.wifiAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 26) || deviceAdvancedDiagnosticsProfileInfo.bluetoothAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 26, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.bluetoothAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 27) || deviceAdvancedDiagnosticsProfileInfo.gpsAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 27, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.gpsAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 28) || deviceAdvancedDiagnosticsProfileInfo.nfcAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 28, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.nfcAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 29) || deviceAdvancedDiagnosticsProfileInfo.treedTouchAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 29, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.treedTouchAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 30) || deviceAdvancedDiagnosticsProfileInfo.lidarAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 30, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.lidarAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 31) || deviceAdvancedDiagnosticsProfileInfo.stylusAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 31, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.stylusAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 32) || deviceAdvancedDiagnosticsProfileInfo.pinchAllowed != null) {
            // pinchAllowed and displayColorsAllowed follow the same rule as the first 32 elements;
            // the mask split in deserialize has no counterpart here.
            output.encodeNullableSerializableElement(serialDescriptor, 32, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.pinchAllowed);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 33) || deviceAdvancedDiagnosticsProfileInfo.displayColorsAllowed != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 33, BooleanSerializer.INSTANCE, deviceAdvancedDiagnosticsProfileInfo.displayColorsAllowed);
        }
        // Closes the structure opened above. It runs even when every field was skipped, so an
        // all-null object still produces an empty structure, which deserialize reads back as all
        // nulls with both masks at zero.
        output.endStructure(serialDescriptor);
    }
}
