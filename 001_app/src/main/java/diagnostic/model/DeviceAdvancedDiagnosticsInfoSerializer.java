/*
 * Writes and reads a device diagnostics record made of one optional string id and 32 optional
 * TestResult elements through kotlinx.serialization. The static block builds one shared descriptor
 * at class load. serialize walks the record in index order and writes each value that is non-null
 * or that the format asks for. deserialize loops over whatever indexes the decoder reports, stores
 * each value and sets its bit, then hands all values and both masks to the record's constructor.
 * Element serializers come from the record's static lazy childSerializers array, except for id,
 * which always uses StringSerializer. The class keeps no per-call state, so the one INSTANCE can
 * be reused for every call.
 */
package diagnostic.model;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for a 33-element object. Element indexes 0 to 32 tie together the descriptor, the
 * childSerializers slots, the serialize order and the bits in the decode masks, so all four must
 * change together.
 */
public final class DeviceAdvancedDiagnosticsInfoSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so it is already non-null when passed into the descriptor;
     * moving the static block above it would hand the descriptor a null serializer.
     */
    public static final DeviceAdvancedDiagnosticsInfoSerializer INSTANCE = new DeviceAdvancedDiagnosticsInfoSerializer();
    /**
     * Built once in the static block and returned by getDescriptor; serialize and deserialize pass
     * this same object to every element call.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The capacity of 33 must equal the number of addElement calls below; the serializer
        // reference lets the descriptor ask childSerializers for element descriptors when it needs
        // them.
        PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.ralrovio.adcentral.diagnostic.mobile.model.DeviceAdvancedDiagnosticsInfo",
                INSTANCE, 33);
        // The true flag marks the element as optional, so a decoder does not fail when the key is
        // absent; the matching local in deserialize then stays null.
        generatedSerialDescriptor.addElement("id", true);
        // Each addElement call fixes the next index: deadPixel is 1, multitouch 2, and so on up to
        // displayColors at 32, matching the case labels in deserialize.
        generatedSerialDescriptor.addElement("deadPixel", true);
        generatedSerialDescriptor.addElement("multitouch", true);
        generatedSerialDescriptor.addElement("touchscreen", true);
        // screenBacklight at index 4 maps to bit 16 in deserialize.
        generatedSerialDescriptor.addElement("screenBacklight", true);
        generatedSerialDescriptor.addElement("battery", true);
        generatedSerialDescriptor.addElement("proximitySensor", true);
        generatedSerialDescriptor.addElement("lightSensor", true);
        generatedSerialDescriptor.addElement("magneticSensor", true);
        generatedSerialDescriptor.addElement("accelerometer", true);
        generatedSerialDescriptor.addElement("rearCamera", true);
        generatedSerialDescriptor.addElement("frontCamera", true);
        generatedSerialDescriptor.addElement("flash", true);
        generatedSerialDescriptor.addElement("autofocus", true);
        generatedSerialDescriptor.addElement("vibration", true);
        generatedSerialDescriptor.addElement("hardwareButtons", true);
        generatedSerialDescriptor.addElement("speaker", true);
        generatedSerialDescriptor.addElement("microphone", true);
        generatedSerialDescriptor.addElement("headphones", true);
        // storage sits at index 19; inserting an element before it would shift it and every later
        // index, bit and slot.
        generatedSerialDescriptor.addElement("storage", true);
        generatedSerialDescriptor.addElement("charge", true);
        generatedSerialDescriptor.addElement("biometricSensor", true);
        // gyroscope is 22 and call is 23; the order of these calls, not alphabetical or field
        // order, fixes every index.
        generatedSerialDescriptor.addElement("gyroscope", true);
        generatedSerialDescriptor.addElement("call", true);
        generatedSerialDescriptor.addElement("wifi", true);
        generatedSerialDescriptor.addElement("bluetooth", true);
        generatedSerialDescriptor.addElement("gps", true);
        generatedSerialDescriptor.addElement("nfc", true);
        // treedTouch is index 28 and is read into bit 268435456 (1 << 28) of mask.
        generatedSerialDescriptor.addElement("treedTouch", true);
        generatedSerialDescriptor.addElement("lidar", true);
        generatedSerialDescriptor.addElement("stylus", true);
        // pinch is index 31, the last one that fits in the int mask; its bit is the sign bit.
        generatedSerialDescriptor.addElement("pinch", true);
        // displayColors is index 32, one past a 32-bit mask, so deserialize records it in maskHigh
        // instead.
        generatedSerialDescriptor.addElement("displayColors", true);
        // Assigned only after all 33 elements are added, so no caller sees a partly filled
        // descriptor.
        descriptor = generatedSerialDescriptor;
    }

    /**
     * Expects a DeviceAdvancedDiagnosticsInfo; writes at most 33 elements, and none when every
     * value is null and defaults are not encoded.
     */
    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Casts without a check, so any other type throws ClassCastException before anything is
        // written.
        DeviceAdvancedDiagnosticsInfo deviceAdvancedDiagnosticsInfo = (DeviceAdvancedDiagnosticsInfo) obj;
        // Fields are copied into locals in reverse index order; that order has no effect, because
        // the writes below go strictly by index.
        TestResult displayColors = deviceAdvancedDiagnosticsInfo.displayColors;
        TestResult pinch = deviceAdvancedDiagnosticsInfo.pinch;
        TestResult stylus = deviceAdvancedDiagnosticsInfo.stylus;
        TestResult lidar = deviceAdvancedDiagnosticsInfo.lidar;
        TestResult treedTouch = deviceAdvancedDiagnosticsInfo.treedTouch;
        TestResult nfc = deviceAdvancedDiagnosticsInfo.nfc;
        TestResult gps = deviceAdvancedDiagnosticsInfo.gps;
        TestResult bluetooth = deviceAdvancedDiagnosticsInfo.bluetooth;
        TestResult wifi = deviceAdvancedDiagnosticsInfo.wifi;
        TestResult call = deviceAdvancedDiagnosticsInfo.call;
        TestResult gyroscope = deviceAdvancedDiagnosticsInfo.gyroscope;
        TestResult biometricSensor = deviceAdvancedDiagnosticsInfo.biometricSensor;
        TestResult charge = deviceAdvancedDiagnosticsInfo.charge;
        TestResult storage = deviceAdvancedDiagnosticsInfo.storage;
        TestResult headphones = deviceAdvancedDiagnosticsInfo.headphones;
        TestResult microphone = deviceAdvancedDiagnosticsInfo.microphone;
        TestResult speaker = deviceAdvancedDiagnosticsInfo.speaker;
        TestResult hardwareButtons = deviceAdvancedDiagnosticsInfo.hardwareButtons;
        TestResult vibration = deviceAdvancedDiagnosticsInfo.vibration;
        TestResult autofocus = deviceAdvancedDiagnosticsInfo.autofocus;
        TestResult flash = deviceAdvancedDiagnosticsInfo.flash;
        TestResult frontCamera = deviceAdvancedDiagnosticsInfo.frontCamera;
        TestResult rearCamera = deviceAdvancedDiagnosticsInfo.rearCamera;
        TestResult accelerometer = deviceAdvancedDiagnosticsInfo.accelerometer;
        TestResult magneticSensor = deviceAdvancedDiagnosticsInfo.magneticSensor;
        TestResult lightSensor = deviceAdvancedDiagnosticsInfo.lightSensor;
        TestResult proximitySensor = deviceAdvancedDiagnosticsInfo.proximitySensor;
        TestResult battery = deviceAdvancedDiagnosticsInfo.battery;
        TestResult screenBacklight = deviceAdvancedDiagnosticsInfo.screenBacklight;
        TestResult touchscreen = deviceAdvancedDiagnosticsInfo.touchscreen;
        TestResult multitouch = deviceAdvancedDiagnosticsInfo.multitouch;
        TestResult deadPixel = deviceAdvancedDiagnosticsInfo.deadPixel;
        String id = deviceAdvancedDiagnosticsInfo.id;
        SerialDescriptor serialDescriptor = descriptor;
        // Every element is written through this CompositeEncoder, and the structure is finished
        // only after the last index.
        CompositeEncoder structure = encoder.beginStructure(serialDescriptor);
        // Lazy slots indexed like the descriptor; each getValue below builds that element's
        // serializer on first use and reuses it afterwards.
        Lazy[] serializers = DeviceAdvancedDiagnosticsInfo.childSerializers;
        KSerializer stringSerializer = StringSerializer.INSTANCE;
        // Null is treated as every element's default: a null value is skipped unless the format
        // asks for defaults to be written. With a Json instance whose encodeDefaults is false, a
        // null id is left out and a non-null id is written; with encodeDefaults true, id is
        // written even when null.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 0) || id != null) {
            // id uses StringSerializer directly instead of childSerializers slot 0, and the
            // nullable call lets a null id be written when defaults are encoded.
            structure.encodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, id);
        }
        // Slot 1 must yield a serializer for TestResult, because deserialize casts the value
        // decoded at index 1 to TestResult.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 1) || deadPixel != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 1, (KSerializer) serializers[1].getValue(), deadPixel);
        }
        // The same guard-then-write pattern repeats for indexes 2 through 32, each using the slot
        // with its own index, so the descriptor, the slot and the written value refer to the same
        // element.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 2) || multitouch != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 2, (KSerializer) serializers[2].getValue(), multitouch);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 3) || touchscreen != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 3, (KSerializer) serializers[3].getValue(), touchscreen);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 4) || screenBacklight != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 4, (KSerializer) serializers[4].getValue(), screenBacklight);
        }
        // battery at index 5 follows the same rule: it is left out when null unless defaults are
        // encoded.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 5) || battery != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 5, (KSerializer) serializers[5].getValue(), battery);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 6) || proximitySensor != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 6, (KSerializer) serializers[6].getValue(), proximitySensor);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 7) || lightSensor != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 7, (KSerializer) serializers[7].getValue(), lightSensor);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 8) || magneticSensor != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 8, (KSerializer) serializers[8].getValue(), magneticSensor);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 9) || accelerometer != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 9, (KSerializer) serializers[9].getValue(), accelerometer);
        }
        // Index 10 is passed both to shouldEncodeElementDefault and to the write; different
        // numbers would pair a default flag with the wrong element.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 10) || rearCamera != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 10, (KSerializer) serializers[10].getValue(), rearCamera);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 11) || frontCamera != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 11, (KSerializer) serializers[11].getValue(), frontCamera);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 12) || flash != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 12, (KSerializer) serializers[12].getValue(), flash);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 13) || autofocus != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 13, (KSerializer) serializers[13].getValue(), autofocus);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 14) || vibration != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 14, (KSerializer) serializers[14].getValue(), vibration);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 15) || hardwareButtons != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 15, (KSerializer) serializers[15].getValue(), hardwareButtons);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 16) || speaker != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 16, (KSerializer) serializers[16].getValue(), speaker);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 17) || microphone != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 17, (KSerializer) serializers[17].getValue(), microphone);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 18) || headphones != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 18, (KSerializer) serializers[18].getValue(), headphones);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 19) || storage != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 19, (KSerializer) serializers[19].getValue(), storage);
        }
        // charge is index 20 here and in the descriptor, so the key written matches the name added
        // at that index.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 20) || charge != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 20, (KSerializer) serializers[20].getValue(), charge);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 21) || biometricSensor != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 21, (KSerializer) serializers[21].getValue(), biometricSensor);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 22) || gyroscope != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 22, (KSerializer) serializers[22].getValue(), gyroscope);
        }
        // Index 23 pairs with the key call in the descriptor and with bit 8388608 in deserialize.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 23) || call != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 23, (KSerializer) serializers[23].getValue(), call);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 24) || wifi != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 24, (KSerializer) serializers[24].getValue(), wifi);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 25) || bluetooth != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 25, (KSerializer) serializers[25].getValue(), bluetooth);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 26) || gps != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 26, (KSerializer) serializers[26].getValue(), gps);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 27) || nfc != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 27, (KSerializer) serializers[27].getValue(), nfc);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 28) || treedTouch != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 28, (KSerializer) serializers[28].getValue(), treedTouch);
        }
        // lidar at index 29 reads slot 29; the slot numbers in this method run without gaps from 1
        // to 32.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 29) || lidar != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 29, (KSerializer) serializers[29].getValue(), lidar);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 30) || stylus != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 30, (KSerializer) serializers[30].getValue(), stylus);
        }
        if (structure.shouldEncodeElementDefault(serialDescriptor, 31) || pinch != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 31, (KSerializer) serializers[31].getValue(), pinch);
        }
        // Index 32 is the final element and is written last, after pinch at 31, which keeps the
        // output in descriptor order.
        if (structure.shouldEncodeElementDefault(serialDescriptor, 32) || displayColors != null) {
            structure.encodeNullableSerializableElement(
                    serialDescriptor, 32, (KSerializer) serializers[32].getValue(), displayColors);
        }
        // Closes the structure opened above; formats such as Json write the closing brace here.
        structure.endStructure(serialDescriptor);
    }

    /**
     * Returns one serializer per element in index order, each wrapped by getNullable so a null
     * value is accepted; the descriptor uses this array for its element descriptors. Each call
     * builds a new array but reuses the element serializers already created lazily.
     */
    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] serializers = DeviceAdvancedDiagnosticsInfo.childSerializers;
        // Position 0 wraps StringSerializer for id, matching serialize and deserialize, rather
        // than reading slot 0.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[1].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[2].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[3].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[4].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[5].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[6].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[7].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[8].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[9].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[10].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[11].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[12].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[13].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[14].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[15].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[16].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[17].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[18].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[19].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[20].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[21].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[22].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[23].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[24].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[25].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[26].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[27].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[28].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[29].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[30].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[31].getValue()),
                BuiltinSerializersKt.getNullable((KSerializer) serializers[32].getValue())};
    }

    /**
     * Reads elements in whatever order the decoder reports them until it signals the end, then
     * builds the record. Elements never seen stay null and leave their bits clear. For input that
     * holds only id and gps, mask ends as 1 | 67108864 = 67108865 and maskHigh as 0.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        // Scratch value for the new mask in each case; it is assigned back to mask at once and
        // read nowhere else.
        int updated;
        SerialDescriptor serialDescriptor = descriptor;
        // Opened on the shared descriptor, so the decoder maps input keys to the indexes added in
        // the static block.
        CompositeDecoder structure = decoder.beginStructure(serialDescriptor);
        // The same lazy array as in serialize, so reading and writing an element use the same
        // serializer.
        Lazy[] serializers = DeviceAdvancedDiagnosticsInfo.childSerializers;
        // Every local starts as null; that value goes to the constructor for any element the input
        // lacks and serves as the previous value in the first decode call for its index.
        String id = null;
        TestResult deadPixel = null;
        TestResult multitouch = null;
        TestResult touchscreen = null;
        TestResult screenBacklight = null;
        TestResult battery = null;
        TestResult proximitySensor = null;
        TestResult lightSensor = null;
        TestResult magneticSensor = null;
        TestResult accelerometer = null;
        TestResult rearCamera = null;
        TestResult frontCamera = null;
        TestResult flash = null;
        TestResult autofocus = null;
        TestResult vibration = null;
        TestResult hardwareButtons = null;
        TestResult speaker = null;
        TestResult microphone = null;
        TestResult headphones = null;
        TestResult storage = null;
        TestResult charge = null;
        TestResult biometricSensor = null;
        TestResult gyroscope = null;
        TestResult call = null;
        TestResult wifi = null;
        TestResult bluetooth = null;
        TestResult gps = null;
        TestResult nfc = null;
        TestResult treedTouch = null;
        TestResult lidar = null;
        TestResult stylus = null;
        TestResult pinch = null;
        TestResult displayColors = null;
        // Bits of the elements read: mask covers indexes 0..31, maskHigh index 32
        int mask = 0;
        // maskHigh only ever holds 0 or 1, because index 32 is its only bit.
        int maskHigh = 0;
        // Stays true until the decoder returns -1, CompositeDecoder's marker for the end of the
        // structure.
        boolean reading = true;
        while (reading) {
            // Gives the next element index present in the input, or -1 when done; any other value
            // outside 0..32 falls to the default branch.
            int decodeElementIndex = structure.decodeElementIndex(serialDescriptor);
            // Each case decodes its element with the serializer of the same index, stores it and
            // sets that index's bit; cases 0 to 31 update mask, and case 32 updates maskHigh.
            switch (decodeElementIndex) {
                case -1:
                    // Leaving the loop instead of returning lets endStructure and construction run
                    // after the last element.
                    reading = false;
                    break;
                case 0:
                    // The current id is passed as the previous value; a second id in the input
                    // replaces the variable and sets bit 0 again, which the OR leaves unchanged.
                    id = (String) structure.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, id);
                    // Index i sets bit 1 << i, so id at index 0 sets 1.
                    updated = mask | 1;
                    mask = updated;
                    break;
                case 1:
                    // Slot 1's serializer decodes deadPixel, and the result is cast to TestResult,
                    // so a slot that yields another type fails here with ClassCastException.
                    deadPixel = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) serializers[1].getValue(), deadPixel);
                    updated = mask | 2;
                    mask = updated;
                    break;
                case 2:
                    multitouch = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 2, (KSerializer) serializers[2].getValue(), multitouch);
                    updated = mask | 4;
                    mask = updated;
                    break;
                case 3:
                    touchscreen = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 3, (KSerializer) serializers[3].getValue(), touchscreen);
                    updated = mask | 8;
                    mask = updated;
                    break;
                case 4:
                    screenBacklight = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 4, (KSerializer) serializers[4].getValue(), screenBacklight);
                    // Index 4 sets 16, that is 1 << 4; each case's constant must stay the power of
                    // two for its own index, or the mask would mark the wrong element.
                    updated = mask | 16;
                    mask = updated;
                    break;
                case 5:
                    battery = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 5, (KSerializer) serializers[5].getValue(), battery);
                    updated = mask | 32;
                    mask = updated;
                    break;
                case 6:
                    proximitySensor = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 6, (KSerializer) serializers[6].getValue(), proximitySensor);
                    updated = mask | 64;
                    mask = updated;
                    break;
                case 7:
                    lightSensor = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 7, (KSerializer) serializers[7].getValue(), lightSensor);
                    updated = mask | 128;
                    mask = updated;
                    break;
                case 8:
                    magneticSensor = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 8, (KSerializer) serializers[8].getValue(), magneticSensor);
                    updated = mask | 256;
                    mask = updated;
                    break;
                case 9:
                    accelerometer = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 9, (KSerializer) serializers[9].getValue(), accelerometer);
                    updated = mask | 512;
                    mask = updated;
                    break;
                case 10:
                    // rearCamera at index 10 sets 1024, which is 1 << 10.
                    rearCamera = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 10, (KSerializer) serializers[10].getValue(), rearCamera);
                    updated = mask | 1024;
                    mask = updated;
                    break;
                case 11:
                    frontCamera = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 11, (KSerializer) serializers[11].getValue(), frontCamera);
                    updated = mask | 2048;
                    mask = updated;
                    break;
                case 12:
                    flash = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 12, (KSerializer) serializers[12].getValue(), flash);
                    updated = mask | 4096;
                    mask = updated;
                    break;
                case 13:
                    autofocus = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 13, (KSerializer) serializers[13].getValue(), autofocus);
                    updated = mask | 8192;
                    mask = updated;
                    break;
                case 14:
                    vibration = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 14, (KSerializer) serializers[14].getValue(), vibration);
                    updated = mask | 16384;
                    mask = updated;
                    break;
                case 15:
                    hardwareButtons = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 15, (KSerializer) serializers[15].getValue(), hardwareButtons);
                    // 32768 is 1 << 15 and marks hardwareButtons.
                    updated = mask | 32768;
                    mask = updated;
                    break;
                case 16:
                    speaker = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 16, (KSerializer) serializers[16].getValue(), speaker);
                    updated = mask | 65536;
                    mask = updated;
                    break;
                case 17:
                    microphone = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 17, (KSerializer) serializers[17].getValue(), microphone);
                    updated = mask | 131072;
                    mask = updated;
                    break;
                case 18:
                    headphones = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 18, (KSerializer) serializers[18].getValue(), headphones);
                    // headphones at index 18 sets 262144, which is 1 << 18.
                    updated = mask | 262144;
                    mask = updated;
                    break;
                case 19:
                    storage = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 19, (KSerializer) serializers[19].getValue(), storage);
                    updated = mask | 524288;
                    mask = updated;
                    break;
                case 20:
                    charge = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 20, (KSerializer) serializers[20].getValue(), charge);
                    // Index 20 sets 1048576, which is 1 << 20.
                    updated = mask | 1048576;
                    mask = updated;
                    break;
                case 21:
                    biometricSensor = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 21, (KSerializer) serializers[21].getValue(), biometricSensor);
                    updated = mask | 2097152;
                    mask = updated;
                    break;
                case 22:
                    gyroscope = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 22, (KSerializer) serializers[22].getValue(), gyroscope);
                    updated = mask | 4194304;
                    mask = updated;
                    break;
                case 23:
                    call = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 23, (KSerializer) serializers[23].getValue(), call);
                    // call at index 23 sets 8388608, which is 1 << 23.
                    updated = mask | 8388608;
                    mask = updated;
                    break;
                case 24:
                    wifi = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 24, (KSerializer) serializers[24].getValue(), wifi);
                    updated = mask | 16777216;
                    mask = updated;
                    break;
                case 25:
                    bluetooth = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 25, (KSerializer) serializers[25].getValue(), bluetooth);
                    // bluetooth at index 25 sets 33554432, which is 1 << 25.
                    updated = mask | 33554432;
                    mask = updated;
                    break;
                case 26:
                    gps = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 26, (KSerializer) serializers[26].getValue(), gps);
                    updated = mask | 67108864;
                    mask = updated;
                    break;
                case 27:
                    nfc = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 27, (KSerializer) serializers[27].getValue(), nfc);
                    // nfc at index 27 sets 134217728, which is 1 << 27.
                    updated = mask | 134217728;
                    mask = updated;
                    break;
                case 28:
                    treedTouch = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 28, (KSerializer) serializers[28].getValue(), treedTouch);
                    // treedTouch at 28 sets 268435456 = 1 << 28; the descriptor entry, slot 28 and
                    // this bit all refer to that element.
                    updated = mask | 268435456;
                    mask = updated;
                    break;
                case 29:
                    lidar = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 29, (KSerializer) serializers[29].getValue(), lidar);
                    // The operands are swapped here, but OR is commutative, so 536870912 (1 << 29)
                    // is set just as in the earlier cases.
                    updated = 536870912 | mask;
                    mask = updated;
                    break;
                case 30:
                    stylus = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 30, (KSerializer) serializers[30].getValue(), stylus);
                    // stylus at 30 sets 1073741824 = 1 << 30, the highest positive int bit.
                    updated = 1073741824 | mask;
                    mask = updated;
                    break;
                case 31:
                    pinch = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 31, (KSerializer) serializers[31].getValue(), pinch);
                    // 1 << 31 is the int sign bit, written as -2147483648, so once pinch is read
                    // mask is negative as an int.
                    updated = -2147483648 | mask;
                    mask = updated;
                    break;
                case 32:
                    // displayColors uses slot 32, the last entry the childSerializers array must
                    // have.
                    displayColors = (TestResult) structure.decodeNullableSerializableElement(serialDescriptor, 32, (KSerializer) serializers[32].getValue(), displayColors);
                    // Index 32 does not fit in one int, so its bit goes to bit 0 of maskHigh;
                    // input holding only displayColors gives mask 0 and maskHigh 1.
                    maskHigh |= 1;
                    break;
                default:
                    // Any index other than -1 and 0..32 throws UnknownFieldException carrying that
                    // index.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // Called only after the end marker, so the decoder can consume the rest of the structure.
        structure.endStructure(serialDescriptor);
        // Passes mask and maskHigh ahead of the 33 values, which follow in index order from id to
        // displayColors; this argument order must match the constructor's parameter order.
        return new DeviceAdvancedDiagnosticsInfo(mask, maskHigh, id, deadPixel, multitouch,
                touchscreen, screenBacklight, battery, proximitySensor, lightSensor, magneticSensor,
                accelerometer, rearCamera, frontCamera, flash, autofocus, vibration,
                hardwareButtons, speaker, microphone, headphones, storage, charge,
                biometricSensor, gyroscope, call, wifi, bluetooth, gps,
                nfc, treedTouch, lidar, stylus, pinch, displayColors);
    }

    /**
     * Part of the KSerializer contract; formats read element names and optional flags from it.
     */
    @Override
    public final SerialDescriptor getDescriptor() {
        // Always the same object built in the static block.
        return descriptor;
    }
}
