/*
 * Reads and writes AgentRequest as a two-element structure: message as a string at index 0 and the
 * command at index 1, through the enum serializer in AgentRequest.childSerializers. The static
 * block creates the shared instance and the descriptor whose element order all methods rely on.
 * Decoding gathers elements in any order into locals plus a presence mask. It hands both to the
 * AgentRequest mask constructor, which throws if either element is absent.
 */
package diagnostic.model;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AgentRequestSerializer implements GeneratedSerializer {

    public static final AgentRequestSerializer INSTANCE;

    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

    static {
        AgentRequestSerializer agentRequestSerializer = new AgentRequestSerializer();
        INSTANCE = agentRequestSerializer;
        // The count of 2 must equal the number of addElement calls; both elements are marked
        // non-optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.AgentRequest", agentRequestSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("message", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AgentRequest agentRequest = (AgentRequest) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(agentRequest, "value");
        CompositeEncoder structureEncoder = encoder.beginStructure(descriptor);
        kotlin.Lazy[] serializers = AgentRequest.childSerializers;
        // Writes message, then type, at the indexes the descriptor assigned.
        structureEncoder.encodeStringElement(descriptor, 0, agentRequest.message);
        structureEncoder.encodeSerializableElement(descriptor, 1, (kotlinx.serialization.KSerializer) serializers[1].getValue(), agentRequest.type);
        structureEncoder.endStructure(descriptor);
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        kotlin.Lazy[] serializers = AgentRequest.childSerializers;
        // Index 0 uses the built-in string serializer, since the childSerializers slot for it is
        // null.
        return new kotlinx.serialization.KSerializer[]{StringSerializer.INSTANCE, (kotlinx.serialization.KSerializer) serializers[1].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
        kotlin.Lazy[] serializers = AgentRequest.childSerializers;
        String message = null;
        AgentCommand agentCommand = null;
        boolean reading = true;
        // Bit 1 records message and bit 2 records type; a complete request ends with mask 3.
        int seenMask = 0;
        while (reading) {
            int index = structureDecoder.decodeElementIndex(serialDescriptor);
            // -1 signals that no elements remain.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                message = structureDecoder.decodeStringElement(serialDescriptor, 0);
                seenMask |= 1;
            } else {
                if (index != 1) {
                    // Indexes other than 0 and 1 end decoding with an exception instead of being
                    // skipped.
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
                agentCommand = (AgentCommand) structureDecoder.decodeSerializableElement(serialDescriptor, 1, (kotlinx.serialization.KSerializer) serializers[1].getValue(), agentCommand);
                seenMask |= 2;
            }
        }
        structureDecoder.endStructure(serialDescriptor);
        // A missing element leaves its local null, but the constructor's mask check throws before
        // that value is stored.
        return new AgentRequest(seenMask, message, agentCommand);
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
