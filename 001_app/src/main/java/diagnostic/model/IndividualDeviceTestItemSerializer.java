/*
 * Converts DeviceTestItem2 values to and from kotlinx.serialization formats using a static
 * descriptor of six optional elements: test, individualTest, displayName, description, available
 * and result. Writing skips any element still at its default unless the encoder asks for defaults.
 * Reading collects elements into locals and a presence bitmask, then passes both to
 * DeviceTestItem2's seen-bit constructor. The element order differs from
 * DeviceTestItemSerializer's, with description before available, so indices and bits here must not
 * be copied across.
 */
package diagnostic.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class IndividualDeviceTestItemSerializer implements GeneratedSerializer<DeviceTestItem2> {
    public static final IndividualDeviceTestItemSerializer INSTANCE = new IndividualDeviceTestItemSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Six elements, all optional; the addElement order sets indices 0 to 5 and bit positions 1
        // to 0x20.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.ralrovio.adcentral.diagnostic.mobile.model.IndividualDeviceTestItem", INSTANCE, 6);
        serialDescriptor.addElement("test", true);
        serialDescriptor.addElement("individualTest", true);
        serialDescriptor.addElement("displayName", true);
        serialDescriptor.addElement("description", true);
        serialDescriptor.addElement("available", true);
        serialDescriptor.addElement("result", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, DeviceTestItem2 value) {
        // Field values are read into locals first and written below in descriptor order.
        TestResult result = value.result;
        boolean available = value.available;
        String description = value.description;
        String displayName = value.displayName;
        IndividualTestType individualTest = value.individualTest;
        TestType test = value.test;
        SerialDescriptor descriptor = IndividualDeviceTestItemSerializer.descriptor;
        CompositeEncoder output = encoder.beginStructure(descriptor);
        // This serializer reads slots 0, 1 and 5 of DeviceTestItem2.childSerializers, for test,
        // individualTest and result.
        Lazy<?>[] childSerializers = DeviceTestItem2.childSerializers;
        // Elements holding their default value are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 0) || test != TestType.NONE) {
            output.encodeSerializableElement(descriptor, 0, (KSerializer) childSerializers[0].getValue(), test);
        }
        // individualTest is skipped when it equals IndividualTestType.NONE, the same default rule
        // that applies to test.
        if (output.shouldEncodeElementDefault(descriptor, 1) || individualTest != IndividualTestType.NONE) {
            output.encodeSerializableElement(descriptor, 1, (KSerializer) childSerializers[1].getValue(),
                    individualTest);
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || !"".equals(displayName)) {
            output.encodeStringElement(descriptor, 2, displayName);
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || !"".equals(description)) {
            output.encodeStringElement(descriptor, 3, description);
        }
        // available is written only when false or when defaults are requested, so true is treated
        // as its default.
        if (output.shouldEncodeElementDefault(descriptor, 4) || !available) {
            output.encodeBooleanElement(descriptor, 4, available);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || result != TestResult.NOT_TESTED) {
            output.encodeSerializableElement(descriptor, 5, (KSerializer) childSerializers[5].getValue(), result);
        }
        // Closes the structure; skipped defaults produce no output at all.
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        Lazy<?>[] childSerializers = DeviceTestItem2.childSerializers;
        // Array positions must equal descriptor indices, so the boolean sits at 4 and result at 5
        // here.
        KSerializer<?>[] serializers = new KSerializer[6];
        serializers[0] = (KSerializer<?>) childSerializers[0].getValue();
        serializers[1] = (KSerializer<?>) childSerializers[1].getValue();
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[2] = stringSerializer;
        serializers[3] = stringSerializer;
        serializers[4] = BooleanSerializer.INSTANCE;
        serializers[5] = (KSerializer<?>) childSerializers[5].getValue();
        return serializers;
    }

    @Override
    public final DeviceTestItem2 deserialize(Decoder decoder) {
        SerialDescriptor descriptor = IndividualDeviceTestItemSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        Lazy<?>[] childSerializers = DeviceTestItem2.childSerializers;
        int seen = 0;
        // available starts false and reaches the constructor as false when absent, with bit 0x10
        // left clear in that case.
        boolean available = false;
        TestType test = null;
        IndividualTestType individualTest = null;
        String displayName = null;
        String description = null;
        TestResult result = null;
        boolean reading = true;
        while (reading) {
            // Elements may arrive in any order, and -1 marks the end of the structure.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    test = (TestType) input.decodeSerializableElement(descriptor, 0,
                            (KSerializer) childSerializers[0].getValue(), test);
                    seen |= 1;
                    continue;
                case 1:
                    individualTest = (IndividualTestType) input.decodeSerializableElement(descriptor, 1,
                            (KSerializer) childSerializers[1].getValue(), individualTest);
                    // A repeated element overwrites the earlier value, and its bit stays set.
                    seen |= 2;
                    continue;
                case 2:
                    displayName = input.decodeStringElement(descriptor, 2);
                    seen |= 4;
                    continue;
                case 3:
                    description = input.decodeStringElement(descriptor, 3);
                    seen |= 8;
                    continue;
                case 4:
                    available = input.decodeBooleanElement(descriptor, 4);
                    seen |= 0x10;
                    continue;
                case 5:
                    result = (TestResult) input.decodeSerializableElement(descriptor, 5,
                            (KSerializer) childSerializers[5].getValue(), result);
                    seen |= 0x20;
                    continue;
                default:
                    // The descriptor defines only indices 0 to 5, so any other index is rejected
                    // here.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // For example, input with only individualTest and result gives seen = 0x22. The other four
        // values stay null or false for the constructor to handle.
        return new DeviceTestItem2(seen, test, individualTest, displayName, description, available, result);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the descriptor built once in the static initializer.
        return descriptor;
    }
}
