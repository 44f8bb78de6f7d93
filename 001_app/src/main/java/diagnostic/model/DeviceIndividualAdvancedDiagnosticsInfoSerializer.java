/*
 * Converts DeviceIndividualAdvancedDiagnosticsInfo to and from kotlinx.serialization formats as 13
 * nullable elements: an id string followed by 12 TestResult results. Element index is the shared
 * key: the descriptor built in the static block, childSerializers, serialize and deserialize all
 * use the same order, and non-string elements take their serializer from the slot with that index
 * in DeviceIndividualAdvancedDiagnosticsInfo.childSerializers. serialize writes only the elements
 * that are non-null or that the format wants written anyway. deserialize reads elements in any
 * order, records each one it sees as a bit, and hands that mask to the model's constructor.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DeviceIndividualAdvancedDiagnosticsInfoSerializer implements GeneratedSerializer {
    /**
     * Initialized before the static block below runs, so the descriptor built there receives a
     * non-null INSTANCE.
     */
    public static final DeviceIndividualAdvancedDiagnosticsInfoSerializer INSTANCE = new DeviceIndividualAdvancedDiagnosticsInfoSerializer();
    /**
     * Assigned once in the static block at the bottom of the class.
     */
    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        // The cast throws ClassCastException for any other type, and a null value is rejected by
        // the check that follows.
        DeviceIndividualAdvancedDiagnosticsInfo info = (DeviceIndividualAdvancedDiagnosticsInfo) value;
        Intrinsics.checkNotNullParameter(info, "value");
        // Properties are copied into locals in reverse element order; writing order is set by the
        // calls below, 0 to 12.
        TestResult microphoneFifth = info.microphoneFifth;
        TestResult microphoneFourth = info.microphoneFourth;
        TestResult microphoneThird = info.microphoneThird;
        TestResult microphoneSecond = info.microphoneSecond;
        TestResult microphoneFirst = info.microphoneFirst;
        TestResult speakerEarPiece = info.speakerEarPiece;
        TestResult speakerLoud = info.speakerLoud;
        TestResult chargeWireless = info.chargeWireless;
        TestResult chargeUsb = info.chargeUsb;
        TestResult rearCameraTelephoto = info.rearCameraTelephoto;
        TestResult rearCameraMain = info.rearCameraMain;
        TestResult rearCameraUltrawide = info.rearCameraUltrawide;
        String id = info.id;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // Slot 0 of this array is never read; element 0 uses StringSerializer directly.
        Lazy[] serializers = DeviceIndividualAdvancedDiagnosticsInfo.childSerializers;
        // A null element is omitted unless the format asks for defaults; the decoder marks each
        // optional element as absent in that case.
        if (output.shouldEncodeElementDefault(descriptor, 0) || id != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, id);
        }

        // Each TestResult element goes through the same test with its own index, so elements 1 to
        // 12 are handled alike.
        if (output.shouldEncodeElementDefault(descriptor, 1) || rearCameraUltrawide != null) {
            output.encodeNullableSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), rearCameraUltrawide);
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || rearCameraMain != null) {
            output.encodeNullableSerializableElement(descriptor, 2, (KSerializer) serializers[2].getValue(), rearCameraMain);
        }

        if (output.shouldEncodeElementDefault(descriptor, 3) || rearCameraTelephoto != null) {
            output.encodeNullableSerializableElement(descriptor, 3, (KSerializer) serializers[3].getValue(), rearCameraTelephoto);
        }

        if (output.shouldEncodeElementDefault(descriptor, 4) || chargeUsb != null) {
            output.encodeNullableSerializableElement(descriptor, 4, (KSerializer) serializers[4].getValue(), chargeUsb);
        }

        if (output.shouldEncodeElementDefault(descriptor, 5) || chargeWireless != null) {
            output.encodeNullableSerializableElement(descriptor, 5, (KSerializer) serializers[5].getValue(), chargeWireless);
        }

        if (output.shouldEncodeElementDefault(descriptor, 6) || speakerLoud != null) {
            output.encodeNullableSerializableElement(descriptor, 6, (KSerializer) serializers[6].getValue(), speakerLoud);
        }

        if (output.shouldEncodeElementDefault(descriptor, 7) || speakerEarPiece != null) {
            output.encodeNullableSerializableElement(descriptor, 7, (KSerializer) serializers[7].getValue(), speakerEarPiece);
        }

        if (output.shouldEncodeElementDefault(descriptor, 8) || microphoneFirst != null) {
            output.encodeNullableSerializableElement(descriptor, 8, (KSerializer) serializers[8].getValue(), microphoneFirst);
        }

        if (output.shouldEncodeElementDefault(descriptor, 9) || microphoneSecond != null) {
            output.encodeNullableSerializableElement(descriptor, 9, (KSerializer) serializers[9].getValue(), microphoneSecond);
        }

        if (output.shouldEncodeElementDefault(descriptor, 10) || microphoneThird != null) {
            output.encodeNullableSerializableElement(descriptor, 10, (KSerializer) serializers[10].getValue(), microphoneThird);
        }

        if (output.shouldEncodeElementDefault(descriptor, 11) || microphoneFourth != null) {
            output.encodeNullableSerializableElement(descriptor, 11, (KSerializer) serializers[11].getValue(), microphoneFourth);
        }

        if (output.shouldEncodeElementDefault(descriptor, 12) || microphoneFifth != null) {
            output.encodeNullableSerializableElement(descriptor, 12, (KSerializer) serializers[12].getValue(), microphoneFifth);
        }

        // Closes the structure opened by beginStructure; it must come after the last element
        // write.
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] serializers = DeviceIndividualAdvancedDiagnosticsInfo.childSerializers;
        return new KSerializer[]{
            BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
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
            BuiltinSerializersKt.getNullable((KSerializer) serializers[12].getValue())
        };
    }

    @Override
    public final Object deserialize(final Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        // Loop flag, cleared when the decoder signals that no elements remain.
        boolean decoding = true;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        // Every element starts as null, so one absent from the input stays null in the arguments
        // passed to the constructor.
        String id = null;
        TestResult rearCameraUltrawide = null;
        TestResult rearCameraMain = null;
        TestResult rearCameraTelephoto = null;
        TestResult chargeUsb = null;
        TestResult chargeWireless = null;
        TestResult speakerLoud = null;
        TestResult speakerEarPiece = null;
        TestResult microphoneFirst = null;
        TestResult microphoneSecond = null;
        TestResult microphoneThird = null;
        TestResult microphoneFourth = null;
        TestResult microphoneFifth = null;
        // Presence mask: element i sets bit 1 << i when it is decoded, even if the decoded value
        // is null.
        int seen = 0;
        Lazy[] serializers = DeviceIndividualAdvancedDiagnosticsInfo.childSerializers;

        while (decoding) {
            // Elements can arrive in any order; -1 is the decoder's end-of-structure signal.
            int index = input.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    // The value read so far is passed as the previous value, so a repeated element
                    // replaces it and sets the same bit again without harm.
                    id = (String) input.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, id);
                    // Bit 0x1 for index 0; each case below ORs in 1 << index.
                    seen |= 1;
                    break;
                case 1:
                    rearCameraUltrawide = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 1, (KSerializer) serializers[1].getValue(), rearCameraUltrawide);
                    seen |= 2;
                    break;
                case 2:
                    rearCameraMain = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 2, (KSerializer) serializers[2].getValue(), rearCameraMain);
                    seen |= 4;
                    break;
                case 3:
                    rearCameraTelephoto = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 3, (KSerializer) serializers[3].getValue(), rearCameraTelephoto);
                    seen |= 8;
                    break;
                case 4:
                    chargeUsb = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 4, (KSerializer) serializers[4].getValue(), chargeUsb);
                    seen |= 16;
                    break;
                case 5:
                    chargeWireless = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 5, (KSerializer) serializers[5].getValue(), chargeWireless);
                    seen |= 32;
                    break;
                case 6:
                    speakerLoud = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 6, (KSerializer) serializers[6].getValue(), speakerLoud);
                    seen |= 64;
                    break;
                case 7:
                    speakerEarPiece = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 7, (KSerializer) serializers[7].getValue(), speakerEarPiece);
                    seen |= 128;
                    break;
                case 8:
                    microphoneFirst = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 8, (KSerializer) serializers[8].getValue(), microphoneFirst);
                    seen |= 256;
                    break;
                case 9:
                    microphoneSecond = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 9, (KSerializer) serializers[9].getValue(), microphoneSecond);
                    seen |= 512;
                    break;
                case 10:
                    microphoneThird = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 10, (KSerializer) serializers[10].getValue(), microphoneThird);
                    seen |= 1024;
                    break;
                case 11:
                    microphoneFourth = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 11, (KSerializer) serializers[11].getValue(), microphoneFourth);
                    seen |= 2048;
                    break;
                case 12:
                    microphoneFifth = (TestResult) input.decodeNullableSerializableElement(serialDescriptor, 12, (KSerializer) serializers[12].getValue(), microphoneFifth);
                    // 4096 is 1 << 12, the highest bit; a full input gives seen = 0x1FFF.
                    seen |= 4096;
                    break;
                // An index outside 0 to 12 stops decoding by throwing UnknownFieldException.
                default:
                    throw new UnknownFieldException(index);
            }
        }

        // Closes the structure before the object is built, so the decoder finishes the input
        // first.
        input.endStructure(serialDescriptor);
        // For example, input holding only id and chargeUsb gives seen = 1 | 16 = 17, and the
        // constructor receives that mask with nulls for the other 11 results.
        return new DeviceIndividualAdvancedDiagnosticsInfo(seen, id, rearCameraUltrawide, rearCameraMain, rearCameraTelephoto, chargeUsb, chargeWireless, speakerLoud, speakerEarPiece, microphoneFirst, microphoneSecond, microphoneThird, microphoneFourth, microphoneFifth);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the one descriptor built in the static block, shared by every call.
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginDescriptor;
        // Serial name and element count 13; the count must equal the number of addElement calls
        // below.
        pluginDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.DeviceIndividualAdvancedDiagnosticsInfo", INSTANCE, 13);
        // true marks the element optional, so input without it still decodes.
        pluginDescriptor.addElement("id", true);
        pluginDescriptor.addElement("rearCameraUltrawide", true);
        pluginDescriptor.addElement("rearCameraMain", true);
        pluginDescriptor.addElement("rearCameraTelephoto", true);
        pluginDescriptor.addElement("chargeUsb", true);
        pluginDescriptor.addElement("chargeWireless", true);
        pluginDescriptor.addElement("speakerLoud", true);
        pluginDescriptor.addElement("speakerEarPiece", true);
        pluginDescriptor.addElement("microphoneFirst", true);
        pluginDescriptor.addElement("microphoneSecond", true);
        pluginDescriptor.addElement("microphoneThird", true);
        pluginDescriptor.addElement("microphoneFourth", true);
        pluginDescriptor.addElement("microphoneFifth", true);
        // Published only after all 13 elements are added.
        descriptor = pluginDescriptor;
    }
}
