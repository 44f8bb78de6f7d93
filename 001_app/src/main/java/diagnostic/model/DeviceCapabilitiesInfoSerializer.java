/*
 * Converts DeviceCapabilitiesInfo objects to and from any kotlinx.serialization format as a
 * structure of 27 optional elements: two nullable strings, a nullable DevicePlatform and 24
 * nullable booleans. A single static descriptor fixes each element's name and index. The
 * serialize, deserialize and childSerializers methods all address elements by those same indices,
 * so all three must stay in step with the descriptor. The DevicePlatform serializer is not built
 * here; it is read lazily from slot 2 of DeviceCapabilitiesInfo.childSerializers. Serialization
 * skips null elements unless the encoder asks for defaults, while deserialization collects
 * elements in whatever order they arrive and records which ones it saw in a bit mask handed to the
 * DeviceCapabilitiesInfo constructor.
 */
package diagnostic.model;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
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
 * Stateless singleton implementing the plugin-style GeneratedSerializer contract, so
 * kotlinx.serialization can also query its child serializers.
 */
public final class DeviceCapabilitiesInfoSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block on purpose: static initialisers run in text order, so
     * INSTANCE is already non-null when it is passed to the descriptor constructor below.
     */
    public static final DeviceCapabilitiesInfoSerializer INSTANCE = new DeviceCapabilitiesInfoSerializer();
    /**
     * Shared by every method here; the index of each element in this descriptor is the index used
     * by encode, decode and childSerializers.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The element count of 27 must equal the number of addElement calls that follow and the
        // length of the array returned by childSerializers.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.DeviceCapabilitiesInfo", INSTANCE, 27);
        // The second argument marks the element as optional, so input that lacks it is still
        // accepted and the matching value simply stays null during deserialize.
        pluginGeneratedSerialDescriptor.addElement("uuid", true);
        pluginGeneratedSerialDescriptor.addElement("deviceIdentifier", true);
        pluginGeneratedSerialDescriptor.addElement("deviceType", true);
        pluginGeneratedSerialDescriptor.addElement("hasAccelerometer", true);
        pluginGeneratedSerialDescriptor.addElement("hasLightSensor", true);
        pluginGeneratedSerialDescriptor.addElement("hasGyroscope", true);
        pluginGeneratedSerialDescriptor.addElement("hasMagnetometer", true);
        pluginGeneratedSerialDescriptor.addElement("hasAudioJack", true);
        pluginGeneratedSerialDescriptor.addElement("hasFlash", true);
        pluginGeneratedSerialDescriptor.addElement("hasVibrator", true);
        pluginGeneratedSerialDescriptor.addElement("hasBiometricSensor", true);
        pluginGeneratedSerialDescriptor.addElement("hasProximitySensor", true);
        pluginGeneratedSerialDescriptor.addElement("hasTelephony", true);
        pluginGeneratedSerialDescriptor.addElement("hasNfc", true);
        pluginGeneratedSerialDescriptor.addElement("hasHomeButton", true);
        pluginGeneratedSerialDescriptor.addElement("hasActionButton", true);
        pluginGeneratedSerialDescriptor.addElement("hasCaptureButton", true);
        pluginGeneratedSerialDescriptor.addElement("hasRingerSwitch", true);
        pluginGeneratedSerialDescriptor.addElement("has3DTouch", true);
        pluginGeneratedSerialDescriptor.addElement("hasStylus", true);
        pluginGeneratedSerialDescriptor.addElement("hasLidar", true);
        pluginGeneratedSerialDescriptor.addElement("hasTelephotoCamera", true);
        pluginGeneratedSerialDescriptor.addElement("hasUltraWideCamera", true);
        pluginGeneratedSerialDescriptor.addElement("hasWirelessCharge", true);
        pluginGeneratedSerialDescriptor.addElement("hasEarpiece", true);
        pluginGeneratedSerialDescriptor.addElement("hasFrontCamera", true);
        // Last element, index 26, which is why the highest mask bit used in deserialize is 1
        // shifted left by 26.
        pluginGeneratedSerialDescriptor.addElement("hasRearCamera", true);
        // Published only after all 27 elements have been added, so getDescriptor never sees a
        // half-built descriptor.
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // The unchecked cast comes first, so a non-DeviceCapabilitiesInfo argument fails with
        // ClassCastException before the null check is reached.
        DeviceCapabilitiesInfo deviceCapabilitiesInfo = (DeviceCapabilitiesInfo) obj;
        // Throws a NullPointerException naming the parameter "value" when the object to encode is
        // null.
        Intrinsics.checkNotNullParameter(deviceCapabilitiesInfo, "value");
        // Everything written between beginStructure and endStructure belongs to this one object;
        // the encoder must see both calls.
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        // Only slot 2 of this shared array is used here, for the deviceType element; the other
        // elements use built-in string and boolean serializers.
        Lazy[] lazySerializers = DeviceCapabilitiesInfo.childSerializers;
        // Each element follows the same rule: it is written when the format wants default values
        // encoded or when the field is non-null. For example, with a null uuid and an encoder that
        // skips defaults, no uuid entry appears in the output at all.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || deviceCapabilitiesInfo.uuid != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, deviceCapabilitiesInfo.uuid);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || deviceCapabilitiesInfo.deviceIdentifier != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, deviceCapabilitiesInfo.deviceIdentifier);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || deviceCapabilitiesInfo.deviceType != null) {
            // Lazy.getValue builds the DevicePlatform serializer on first use and returns the same
            // one afterwards.
            composite.encodeNullableSerializableElement(descriptor, 2, (KSerializer) lazySerializers[2].getValue(), deviceCapabilitiesInfo.deviceType);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || deviceCapabilitiesInfo.hasAccelerometer != null) {
            // Index 3 starts the run of 24 boolean elements that continues through index 26, each
            // using the same encode-if-default-or-non-null check.
            composite.encodeNullableSerializableElement(descriptor, 3, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasAccelerometer);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || deviceCapabilitiesInfo.hasLightSensor != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasLightSensor);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || deviceCapabilitiesInfo.hasGyroscope != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasGyroscope);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || deviceCapabilitiesInfo.hasMagnetometer != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasMagnetometer);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || deviceCapabilitiesInfo.hasAudioJack != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasAudioJack);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || deviceCapabilitiesInfo.hasFlash != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasFlash);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || deviceCapabilitiesInfo.hasVibrator != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasVibrator);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || deviceCapabilitiesInfo.hasBiometricSensor != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasBiometricSensor);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || deviceCapabilitiesInfo.hasProximitySensor != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasProximitySensor);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || deviceCapabilitiesInfo.hasTelephony != null) {
            composite.encodeNullableSerializableElement(descriptor, 12, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasTelephony);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 13) || deviceCapabilitiesInfo.hasNfc != null) {
            composite.encodeNullableSerializableElement(descriptor, 13, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasNfc);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 14) || deviceCapabilitiesInfo.hasHomeButton != null) {
            composite.encodeNullableSerializableElement(descriptor, 14, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasHomeButton);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 15) || deviceCapabilitiesInfo.hasActionButton != null) {
            composite.encodeNullableSerializableElement(descriptor, 15, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasActionButton);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 16) || deviceCapabilitiesInfo.hasCaptureButton != null) {
            composite.encodeNullableSerializableElement(descriptor, 16, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasCaptureButton);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 17) || deviceCapabilitiesInfo.hasRingerSwitch != null) {
            composite.encodeNullableSerializableElement(descriptor, 17, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasRingerSwitch);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 18) || deviceCapabilitiesInfo.has3DTouch != null) {
            composite.encodeNullableSerializableElement(descriptor, 18, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.has3DTouch);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 19) || deviceCapabilitiesInfo.hasStylus != null) {
            composite.encodeNullableSerializableElement(descriptor, 19, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasStylus);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 20) || deviceCapabilitiesInfo.hasLidar != null) {
            composite.encodeNullableSerializableElement(descriptor, 20, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasLidar);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 21) || deviceCapabilitiesInfo.hasTelephotoCamera != null) {
            composite.encodeNullableSerializableElement(descriptor, 21, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasTelephotoCamera);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 22) || deviceCapabilitiesInfo.hasUltraWideCamera != null) {
            composite.encodeNullableSerializableElement(descriptor, 22, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasUltraWideCamera);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 23) || deviceCapabilitiesInfo.hasWirelessCharge != null) {
            composite.encodeNullableSerializableElement(descriptor, 23, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasWirelessCharge);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 24) || deviceCapabilitiesInfo.hasEarpiece != null) {
            composite.encodeNullableSerializableElement(descriptor, 24, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasEarpiece);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 25) || deviceCapabilitiesInfo.hasFrontCamera != null) {
            composite.encodeNullableSerializableElement(descriptor, 25, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasFrontCamera);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 26) || deviceCapabilitiesInfo.hasRearCamera != null) {
            composite.encodeNullableSerializableElement(descriptor, 26, BooleanSerializer.INSTANCE, deviceCapabilitiesInfo.hasRearCamera);
        }
        // Closes the structure only after all 27 elements have been considered, in index order.
        composite.endStructure(descriptor);
    }

    @Override
    public KSerializer[] childSerializers() {
        Lazy[] lazySerializers = DeviceCapabilitiesInfo.childSerializers;
        // Positions 0 and 1 are strings, position 2 is the lazily obtained DevicePlatform
        // serializer, and positions 3 through 26 are booleans, mirroring the element types used in
        // serialize.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[2].getValue()),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Opens the same descriptor that serialize writes, so element indices read here mean the
        // same fields.
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // As in serialize, only slot 2 is taken from this array, here to decode deviceType.
        Lazy[] lazySerializers = DeviceCapabilitiesInfo.childSerializers;
        // Every local starts as null, so any element missing from the input reaches the
        // constructor as null.
        String uuid = null;
        String deviceIdentifier = null;
        DevicePlatform deviceType = null;
        Boolean hasAccelerometer = null;
        Boolean hasLightSensor = null;
        Boolean hasGyroscope = null;
        Boolean hasMagnetometer = null;
        Boolean hasAudioJack = null;
        Boolean hasFlash = null;
        Boolean hasVibrator = null;
        Boolean hasBiometricSensor = null;
        Boolean hasProximitySensor = null;
        Boolean hasTelephony = null;
        Boolean hasNfc = null;
        Boolean hasHomeButton = null;
        Boolean hasActionButton = null;
        Boolean hasCaptureButton = null;
        Boolean hasRingerSwitch = null;
        Boolean has3DTouch = null;
        Boolean hasStylus = null;
        Boolean hasLidar = null;
        Boolean hasTelephotoCamera = null;
        Boolean hasUltraWideCamera = null;
        Boolean hasWirelessCharge = null;
        Boolean hasEarpiece = null;
        Boolean hasFrontCamera = null;
        Boolean hasRearCamera = null;
        // bit n is set once element n has been read
        int seenFields = 0;
        // The loop runs until the decoder reports that the structure has no more elements.
        boolean reading = true;
        while (reading) {
            // Indices may come in any order; each case below handles exactly one index, so reading
            // order does not matter.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                // -1 is the kotlinx.serialization marker for the end of the structure's elements.
                case -1:
                    reading = false;
                    break;
                case 0:
                    // The value read so far is passed in as the previous value, so if the same
                    // index arrives again it is decoded again and the result overwrites the local.
                    uuid = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, uuid);
                    // Each case sets the bit equal to 1 shifted left by its index; here index 0
                    // gives 1.
                    seenFields |= 1;
                    break;
                case 1:
                    deviceIdentifier = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, deviceIdentifier);
                    seenFields |= 2;
                    break;
                case 2:
                    deviceType = (DevicePlatform) composite.decodeNullableSerializableElement(descriptor, 2, (KSerializer) lazySerializers[2].getValue(), deviceType);
                    seenFields |= 4;
                    break;
                case 3:
                    hasAccelerometer = (Boolean) composite.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer.INSTANCE, hasAccelerometer);
                    seenFields |= 8;
                    break;
                case 4:
                    hasLightSensor = (Boolean) composite.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, hasLightSensor);
                    // Index 4 sets 16, which is 1 shifted left by 4.
                    seenFields |= 16;
                    break;
                case 5:
                    hasGyroscope = (Boolean) composite.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, hasGyroscope);
                    seenFields |= 32;
                    break;
                case 6:
                    hasMagnetometer = (Boolean) composite.decodeNullableSerializableElement(descriptor, 6, BooleanSerializer.INSTANCE, hasMagnetometer);
                    seenFields |= 64;
                    break;
                case 7:
                    hasAudioJack = (Boolean) composite.decodeNullableSerializableElement(descriptor, 7, BooleanSerializer.INSTANCE, hasAudioJack);
                    seenFields |= 128;
                    break;
                case 8:
                    hasFlash = (Boolean) composite.decodeNullableSerializableElement(descriptor, 8, BooleanSerializer.INSTANCE, hasFlash);
                    seenFields |= 256;
                    break;
                case 9:
                    hasVibrator = (Boolean) composite.decodeNullableSerializableElement(descriptor, 9, BooleanSerializer.INSTANCE, hasVibrator);
                    seenFields |= 512;
                    break;
                case 10:
                    hasBiometricSensor = (Boolean) composite.decodeNullableSerializableElement(descriptor, 10, BooleanSerializer.INSTANCE, hasBiometricSensor);
                    seenFields |= 1024;
                    break;
                case 11:
                    hasProximitySensor = (Boolean) composite.decodeNullableSerializableElement(descriptor, 11, BooleanSerializer.INSTANCE, hasProximitySensor);
                    seenFields |= 2048;
                    break;
                case 12:
                    hasTelephony = (Boolean) composite.decodeNullableSerializableElement(descriptor, 12, BooleanSerializer.INSTANCE, hasTelephony);
                    seenFields |= 4096;
                    break;
                case 13:
                    hasNfc = (Boolean) composite.decodeNullableSerializableElement(descriptor, 13, BooleanSerializer.INSTANCE, hasNfc);
                    seenFields |= 8192;
                    break;
                case 14:
                    hasHomeButton = (Boolean) composite.decodeNullableSerializableElement(descriptor, 14, BooleanSerializer.INSTANCE, hasHomeButton);
                    seenFields |= 16384;
                    break;
                case 15:
                    hasActionButton = (Boolean) composite.decodeNullableSerializableElement(descriptor, 15, BooleanSerializer.INSTANCE, hasActionButton);
                    seenFields |= 32768;
                    break;
                case 16:
                    hasCaptureButton = (Boolean) composite.decodeNullableSerializableElement(descriptor, 16, BooleanSerializer.INSTANCE, hasCaptureButton);
                    // Index 16 sets 65536, which is 1 shifted left by 16.
                    seenFields |= 65536;
                    break;
                case 17:
                    hasRingerSwitch = (Boolean) composite.decodeNullableSerializableElement(descriptor, 17, BooleanSerializer.INSTANCE, hasRingerSwitch);
                    seenFields |= 131072;
                    break;
                case 18:
                    has3DTouch = (Boolean) composite.decodeNullableSerializableElement(descriptor, 18, BooleanSerializer.INSTANCE, has3DTouch);
                    seenFields |= 262144;
                    break;
                case 19:
                    hasStylus = (Boolean) composite.decodeNullableSerializableElement(descriptor, 19, BooleanSerializer.INSTANCE, hasStylus);
                    seenFields |= 524288;
                    break;
                case 20:
                    hasLidar = (Boolean) composite.decodeNullableSerializableElement(descriptor, 20, BooleanSerializer.INSTANCE, hasLidar);
                    seenFields |= 1048576;
                    break;
                case 21:
                    hasTelephotoCamera = (Boolean) composite.decodeNullableSerializableElement(descriptor, 21, BooleanSerializer.INSTANCE, hasTelephotoCamera);
                    seenFields |= 2097152;
                    break;
                case 22:
                    hasUltraWideCamera = (Boolean) composite.decodeNullableSerializableElement(descriptor, 22, BooleanSerializer.INSTANCE, hasUltraWideCamera);
                    seenFields |= 4194304;
                    break;
                case 23:
                    hasWirelessCharge = (Boolean) composite.decodeNullableSerializableElement(descriptor, 23, BooleanSerializer.INSTANCE, hasWirelessCharge);
                    seenFields |= 8388608;
                    break;
                case 24:
                    hasEarpiece = (Boolean) composite.decodeNullableSerializableElement(descriptor, 24, BooleanSerializer.INSTANCE, hasEarpiece);
                    seenFields |= 16777216;
                    break;
                case 25:
                    hasFrontCamera = (Boolean) composite.decodeNullableSerializableElement(descriptor, 25, BooleanSerializer.INSTANCE, hasFrontCamera);
                    seenFields |= 33554432;
                    break;
                case 26:
                    hasRearCamera = (Boolean) composite.decodeNullableSerializableElement(descriptor, 26, BooleanSerializer.INSTANCE, hasRearCamera);
                    // Index 26 sets 67108864, which is 1 shifted left by 26. This is the highest
                    // bit used and fits well inside a 32-bit int.
                    seenFields |= 67108864;
                    break;
                default:
                    // Any index outside 0..26 that is not the end marker aborts decoding with
                    // UnknownFieldException carrying that index.
                    throw new UnknownFieldException(index);
            }
        }
        // Called only after the loop has seen the end marker, matching the beginStructure above.
        composite.endStructure(descriptor);
        // The constructor receives the mask first, then all 27 values in descriptor order. For
        // example, input containing only uuid and hasNfc yields a mask of 1 | 8192 = 8193, with
        // the other 25 values null.
        return new DeviceCapabilitiesInfo(seenFields, uuid, deviceIdentifier, deviceType, hasAccelerometer, hasLightSensor, hasGyroscope, hasMagnetometer, hasAudioJack, hasFlash, hasVibrator, hasBiometricSensor, hasProximitySensor, hasTelephony, hasNfc, hasHomeButton, hasActionButton, hasCaptureButton, hasRingerSwitch, has3DTouch, hasStylus, hasLidar, hasTelephotoCamera, hasUltraWideCamera, hasWirelessCharge, hasEarpiece, hasFrontCamera, hasRearCamera);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        // Returns the same static descriptor that serialize and deserialize use.
        return descriptor;
    }
}
