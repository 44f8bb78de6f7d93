package diagnostic.model;

import A.q0_2;
import serialization.GeneratedSerializer;
import serialization.PluginGeneratedSerialDescriptor;
import serialization.StringSerializer;

/**
 * Writes and reads AgentRequest as two elements: message at 0 and type at 1.
 */
public final class AgentRequestSerializer implements GeneratedSerializer {

    public static final AgentRequestSerializer INSTANCE;

    private static final p6.SerialDescriptor descriptor;

    static {
        AgentRequestSerializer agentRequestSerializer = new AgentRequestSerializer();
        INSTANCE = agentRequestSerializer;
        // The count 2 must match the addElement calls below. Serialize and deserialize use indexes
        // 0 and 1 in this order, so change them together.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.AgentRequest", agentRequestSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("message", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(q0_2 encoder, Object obj) {
        AgentRequest agentRequest = (AgentRequest) obj;
        S5.Intrinsics.checkNotNullParameter(agentRequest, "value");
        q0_2 structureEncoder = encoder.c(descriptor);
        // Only slot 1 is read, because message is written as a plain string.
        D5.Lazy[] serializers = AgentRequest.childSerializers;
        structureEncoder.m(descriptor, 0, agentRequest.message);
        structureEncoder.i(descriptor, 1, (n6.KSerializer) serializers[1].getValue(), agentRequest.type);
        structureEncoder.n(descriptor);
    }

    @Override
    public final n6.KSerializer[] childSerializers() {
        D5.Lazy[] serializers = AgentRequest.childSerializers;
        return new n6.KSerializer[]{StringSerializer.INSTANCE, (n6.KSerializer) serializers[1].getValue()};
    }

    @Override
    public final Object deserialize(t6.g_2 decoder) {
        p6.SerialDescriptor serialDescriptor = descriptor;
        t6.g_2 structureDecoder = decoder.a(serialDescriptor);
        D5.Lazy[] serializers = AgentRequest.childSerializers;
        String message = null;
        AgentCommand agentCommand = null;
        boolean reading = true;
        // One bit per element: 1 message, 2 type. The AgentRequest constructor requires both bits,
        // a mask of 3.
        int seenMask = 0;
        while (reading) {
            int index = structureDecoder.d(serialDescriptor);
            // An index of -1 ends the loop, and elements may arrive in any order.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                message = structureDecoder.j(serialDescriptor, 0);
                seenMask |= 1;
            } else {
                // Any index other than -1, 0 or 1 throws.
                if (index != 1) {
                    throw new n6.UnknownFieldException(index);
                }
                agentCommand = (AgentCommand) structureDecoder.g(serialDescriptor, 1, (n6.KSerializer) serializers[1].getValue(), agentCommand);
                seenMask |= 2;
            }
        }
        structureDecoder.k(serialDescriptor);
        // Missing elements are rejected in the constructor, not here.
        return new AgentRequest(seenMask, message, agentCommand);
    }

    @Override
    public final p6.SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
