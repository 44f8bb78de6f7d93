/*
 * Converts DeviceTestItem to and from any kotlinx.serialization format through a static descriptor
 * of eight optional elements. serialize writes each element only when it differs from its default
 * or the encoder asks for defaults. deserialize reads elements in whatever order the decoder
 * reports them and records each one in a presence bitmask. It then hands the values and the mask
 * to DeviceTestItem's serialization constructor, which fills in defaults for the rest. The
 * descriptor, the lazy array on DeviceTestItem, childSerializers and the bit positions share
 * element indices, so all four must change together.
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

public final class DeviceTestItemSerializer implements GeneratedSerializer<DeviceTestItem> {
    public static final DeviceTestItemSerializer INSTANCE = new DeviceTestItemSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // All eight elements are added as optional, so input that leaves any of them out still
        // decodes. The addElement order fixes indices 0 to 7.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.ralrovio.adcentral.diagnostic.mobile.model.DeviceTestItem", INSTANCE, 8);
        serialDescriptor.addElement("test", true);
        serialDescriptor.addElement("displayName", true);
        serialDescriptor.addElement("available", true);
        serialDescriptor.addElement("result", true);
        serialDescriptor.addElement("description", true);
        serialDescriptor.addElement("warningMessage", true);
        serialDescriptor.addElement("instructions", true);
        serialDescriptor.addElement("comments", true);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, DeviceTestItem value) {
        // Fields are read into locals before the structure is opened, and the writes below follow
        // descriptor indices, not this read order.
        String comments = value.comments;
        String instructions = value.instructions;
        String warningMessage = value.warningMessage;
        String description = value.description;
        TestResult result = value.result;
        boolean available = value.available;
        String displayName = value.displayName;
        TestType test = value.test;
        SerialDescriptor descriptor = DeviceTestItemSerializer.descriptor;
        // beginStructure must be matched by the endStructure call at the end, and every element
        // write goes through this composite encoder.
        CompositeEncoder output = encoder.beginStructure(descriptor);
        Lazy<?>[] childSerializers = DeviceTestItem.$cachedSerializer$delegate;
        // Elements holding their default value are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 0) || test != TestType.NONE) {
            // getValue builds the TestType serializer on first use.
            output.encodeSerializableElement(descriptor, 0, (KSerializer) childSerializers[0].getValue(), test);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || !"".equals(displayName)) {
            output.encodeStringElement(descriptor, 1, displayName);
        }
        // available defaults to true, so with defaults off only a false value is written.
        if (output.shouldEncodeElementDefault(descriptor, 2) || !available) {
            output.encodeBooleanElement(descriptor, 2, available);
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || result != TestResult.NOT_TESTED) {
            output.encodeSerializableElement(descriptor, 3, (KSerializer) childSerializers[3].getValue(), result);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || !"".equals(description)) {
            output.encodeStringElement(descriptor, 4, description);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || !"".equals(warningMessage)) {
            output.encodeStringElement(descriptor, 5, warningMessage);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || !"".equals(instructions)) {
            output.encodeStringElement(descriptor, 6, instructions);
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || !"".equals(comments)) {
            output.encodeStringElement(descriptor, 7, comments);
        }
        // Closes the structure opened above; elements that were skipped leave nothing in the
        // output.
        output.endStructure(descriptor);
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        Lazy<?>[] childSerializers = DeviceTestItem.$cachedSerializer$delegate;
        // Each position in this array must equal its descriptor index, and all the string
        // positions share one StringSerializer instance.
        KSerializer<?>[] serializers = new KSerializer[8];
        serializers[0] = (KSerializer<?>) childSerializers[0].getValue();
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[1] = stringSerializer;
        serializers[2] = BooleanSerializer.INSTANCE;
        serializers[3] = (KSerializer<?>) childSerializers[3].getValue();
        serializers[4] = stringSerializer;
        serializers[5] = stringSerializer;
        serializers[6] = stringSerializer;
        serializers[7] = stringSerializer;
        return serializers;
    }

    @Override
    public final DeviceTestItem deserialize(Decoder decoder) {
        SerialDescriptor descriptor = DeviceTestItemSerializer.descriptor;
        CompositeDecoder input = decoder.beginStructure(descriptor);
        Lazy<?>[] childSerializers = DeviceTestItem.$cachedSerializer$delegate;
        TestType test = null;
        String displayName = null;
        TestResult result = null;
        String description = null;
        String warningMessage = null;
        String instructions = null;
        String comments = null;
        int seen = 0;
        // Starts false, but if available never appears its seen bit stays clear and the
        // constructor substitutes true.
        boolean available = false;
        boolean reading = true;
        while (reading) {
            // decodeElementIndex returns -1 once the structure has no more elements, which ends
            // the loop. The input may list elements in any order.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    test = (TestType) input.decodeSerializableElement(descriptor, 0,
                            (KSerializer) childSerializers[0].getValue(), test);
                    // A repeated element overwrites the earlier value, and its seen bit simply
                    // stays set.
                    seen |= 1;
                    continue;
                case 1:
                    displayName = input.decodeStringElement(descriptor, 1);
                    seen |= 2;
                    continue;
                case 2:
                    available = input.decodeBooleanElement(descriptor, 2);
                    seen |= 4;
                    continue;
                case 3:
                    result = (TestResult) input.decodeSerializableElement(descriptor, 3,
                            (KSerializer) childSerializers[3].getValue(), result);
                    seen |= 8;
                    continue;
                case 4:
                    description = input.decodeStringElement(descriptor, 4);
                    seen |= 0x10;
                    continue;
                case 5:
                    warningMessage = input.decodeStringElement(descriptor, 5);
                    seen |= 0x20;
                    continue;
                case 6:
                    instructions = input.decodeStringElement(descriptor, 6);
                    seen |= 0x40;
                    continue;
                case 7:
                    comments = input.decodeStringElement(descriptor, 7);
                    seen |= 0x80;
                    continue;
                default:
                    // An index outside 0 to 7 means the decoder reported an element this
                    // descriptor does not define.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // For example, input holding only displayName = "Cam" gives seen = 2. The constructor then
        // sets test NONE, available true, result NOT_TESTED and empty strings for the rest.
        return new DeviceTestItem(seen, test, displayName, available, result, description, warningMessage,
                instructions, comments);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the descriptor built once in the static initializer.
        return descriptor;
    }
}
