package diagnostic.model;

import A.q0_2;
import serialization.GeneratedSerializer;
import serialization.PluginGeneratedSerialDescriptor;
import serialization.StringSerializer;

/**
 * Writes and reads AdvancedTestMessage as three elements: testId at 0, advancedTest at 1 and
 * advancedTestResult at 2.
 */
public final class AdvancedTestMessageSerializer implements GeneratedSerializer {

    public static final AdvancedTestMessageSerializer INSTANCE;

    private static final p6.SerialDescriptor descriptor;

    static {
        AdvancedTestMessageSerializer advancedTestMessageSerializer = new AdvancedTestMessageSerializer();
        INSTANCE = advancedTestMessageSerializer;
        // The count 3 must match the addElement calls below. Serialize and deserialize use indexes
        // 0 to 2 in this same order, so reorder all of them together.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.AdvancedTestMessage", advancedTestMessageSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("testId", false);
        pluginGeneratedSerialDescriptor.addElement("advancedTest", false);
        pluginGeneratedSerialDescriptor.addElement("advancedTestResult", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(q0_2 encoder, Object obj) {
        AdvancedTestMessage advancedTestMessage = (AdvancedTestMessage) obj;
        S5.Intrinsics.checkNotNullParameter(advancedTestMessage, "value");
        q0_2 structureEncoder = encoder.c(descriptor);
        // Slot 0 is null because testId is written as a plain string. Only slots 1 and 2 are read.
        D5.Lazy[] serializers = AdvancedTestMessage.childSerializers;
        structureEncoder.m(descriptor, 0, advancedTestMessage.testId);
        structureEncoder.i(descriptor, 1, (n6.KSerializer) serializers[1].getValue(), advancedTestMessage.advancedTest);
        structureEncoder.i(descriptor, 2, (n6.KSerializer) serializers[2].getValue(), advancedTestMessage.advancedTestResult);
        structureEncoder.n(descriptor);
    }

    @Override
    public final n6.KSerializer[] childSerializers() {
        D5.Lazy[] serializers = AdvancedTestMessage.childSerializers;
        return new n6.KSerializer[]{StringSerializer.INSTANCE, (n6.KSerializer) serializers[1].getValue(), (n6.KSerializer) serializers[2].getValue()};
    }

    @Override
    public final Object deserialize(t6.g_2 decoder) {
        p6.SerialDescriptor serialDescriptor = descriptor;
        t6.g_2 structureDecoder = decoder.a(serialDescriptor);
        D5.Lazy[] serializers = AdvancedTestMessage.childSerializers;
        boolean reading = true;
        // One bit per element: 1 testId, 2 advancedTest, 4 advancedTestResult. The constructor
        // rejects any mask short of 7.
        int seenMask = 0;
        String testId = null;
        TestType testType = null;
        TestResult testResult = null;
        while (reading) {
            int index = structureDecoder.d(serialDescriptor);
            // An index of -1 ends the loop, and elements may arrive in any order.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // A repeated element replaces the earlier value, and setting the bit again is
                // harmless.
                testId = structureDecoder.j(serialDescriptor, 0);
                seenMask |= 1;
            } else if (index == 1) {
                testType = (TestType) structureDecoder.g(serialDescriptor, 1, (n6.KSerializer) serializers[1].getValue(), testType);
                seenMask |= 2;
            } else {
                // Any index other than -1, 0, 1 or 2 throws.
                if (index != 2) {
                    throw new n6.UnknownFieldException(index);
                }
                testResult = (TestResult) structureDecoder.g(serialDescriptor, 2, (n6.KSerializer) serializers[2].getValue(), testResult);
                seenMask |= 4;
            }
        }
        structureDecoder.k(serialDescriptor);
        // Missing elements are rejected in the constructor, not here.
        return new AdvancedTestMessage(seenMask, testId, testType, testResult);
    }

    @Override
    public final p6.SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
