/*
 * Converts AdvancedTestMessage to and from any kotlinx.serialization format as a three-element
 * structure. testId is written as a string, and the test type and result go through the enum
 * serializers held lazily in AdvancedTestMessage.childSerializers. The static initializer builds
 * the one shared instance and its descriptor, and encoding, decoding and childSerializers all
 * address elements by the indexes 0 to 2 fixed there. Decoding records which elements arrived in a
 * bit mask and leaves the required-field check to the AdvancedTestMessage mask constructor.
 */
package diagnostic.model;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AdvancedTestMessageSerializer implements GeneratedSerializer {

    public static final AdvancedTestMessageSerializer INSTANCE;

    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

    static {
        AdvancedTestMessageSerializer advancedTestMessageSerializer = new AdvancedTestMessageSerializer();
        INSTANCE = advancedTestMessageSerializer;
        // The descriptor receives the serializer itself and a count of 3; the order of addElement
        // calls fixes the indexes, and false marks each element as not optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.AdvancedTestMessage", advancedTestMessageSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("testId", false);
        pluginGeneratedSerialDescriptor.addElement("advancedTest", false);
        pluginGeneratedSerialDescriptor.addElement("advancedTestResult", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AdvancedTestMessage advancedTestMessage = (AdvancedTestMessage) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(advancedTestMessage, "value");
        // Every element is written between beginStructure and endStructure on the same descriptor.
        CompositeEncoder structureEncoder = encoder.beginStructure(descriptor);
        kotlin.Lazy[] serializers = AdvancedTestMessage.childSerializers;
        structureEncoder.encodeStringElement(descriptor, 0, advancedTestMessage.testId);
        // Indexes 1 and 2 must match both the descriptor order and the childSerializers slots.
        structureEncoder.encodeSerializableElement(descriptor, 1, (kotlinx.serialization.KSerializer) serializers[1].getValue(), advancedTestMessage.advancedTest);
        structureEncoder.encodeSerializableElement(descriptor, 2, (kotlinx.serialization.KSerializer) serializers[2].getValue(), advancedTestMessage.advancedTestResult);
        structureEncoder.endStructure(descriptor);
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        kotlin.Lazy[] serializers = AdvancedTestMessage.childSerializers;
        // Returned in the same index order as the descriptor's elements, with the string
        // serializer standing in for the null slot 0.
        return new kotlinx.serialization.KSerializer[]{StringSerializer.INSTANCE, (kotlinx.serialization.KSerializer) serializers[1].getValue(), (kotlinx.serialization.KSerializer) serializers[2].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
        kotlin.Lazy[] serializers = AdvancedTestMessage.childSerializers;
        boolean reading = true;
        // Bit n of seenMask is set when element n is read; testId and advancedTestResult alone
        // give 1 | 4 = 5.
        int seenMask = 0;
        String testId = null;
        TestType testType = null;
        TestResult testResult = null;
        while (reading) {
            // decodeElementIndex returns -1 when no elements remain, the loop's only normal exit;
            // other indexes may come in any order the format chooses.
            int index = structureDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                testId = structureDecoder.decodeStringElement(serialDescriptor, 0);
                seenMask |= 1;
            } else if (index == 1) {
                // The current value is passed as the previous one; a repeated element is decoded
                // again, the later value overwrites, and its bit is already set.
                testType = (TestType) structureDecoder.decodeSerializableElement(serialDescriptor, 1, (kotlinx.serialization.KSerializer) serializers[1].getValue(), testType);
                seenMask |= 2;
            } else {
                if (index != 2) {
                    // Any index beyond 2 is rejected rather than skipped.
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
                testResult = (TestResult) structureDecoder.decodeSerializableElement(serialDescriptor, 2, (kotlinx.serialization.KSerializer) serializers[2].getValue(), testResult);
                seenMask |= 4;
            }
        }
        structureDecoder.endStructure(serialDescriptor);
        // Elements that never arrived are still null here; the constructor checks the mask and
        // throws for them.
        return new AdvancedTestMessage(seenMask, testId, testType, testResult);
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
