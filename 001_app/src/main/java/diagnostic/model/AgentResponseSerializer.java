/*
 * Reads and writes AgentResponse as a two-element structure with the same element names as
 * AgentRequest. message is a string at index 0, and an AgentMessageType at index 1 uses the
 * serializer from AgentResponse.childSerializers. The static block builds the one instance and the
 * descriptor that fixes these indexes. Decoding collects elements in whatever order the format
 * supplies, tracks them in a presence mask, and passes the mask and values to the AgentResponse
 * constructor.
 */
package diagnostic.model;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AgentResponseSerializer implements GeneratedSerializer {

    public static final AgentResponseSerializer INSTANCE;

    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

    static {
        AgentResponseSerializer agentResponseSerializer = new AgentResponseSerializer();
        INSTANCE = agentResponseSerializer;
        // Element count 2 matches the two addElement calls, and both elements are declared
        // non-optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.ralrovio.adcentral.diagnostic.mobile.model.AgentResponse", agentResponseSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("message", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AgentResponse agentResponse = (AgentResponse) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(agentResponse, "value");
        CompositeEncoder structureEncoder = encoder.beginStructure(descriptor);
        kotlin.Lazy[] serializers = AgentResponse.childSerializers;
        // Writes message first, then type, at the indexes the descriptor assigned.
        structureEncoder.encodeStringElement(descriptor, 0, agentResponse.message);
        // Slot 1 of AgentResponse.childSerializers must hold a serializer for AgentMessageType.
        structureEncoder.encodeSerializableElement(descriptor, 1, (kotlinx.serialization.KSerializer) serializers[1].getValue(), agentResponse.type);
        structureEncoder.endStructure(descriptor);
    }

    @Override
    public final kotlinx.serialization.KSerializer[] childSerializers() {
        kotlin.Lazy[] serializers = AgentResponse.childSerializers;
        // Index 0 uses the built-in string serializer directly rather than a childSerializers
        // slot.
        return new kotlinx.serialization.KSerializer[]{StringSerializer.INSTANCE, (kotlinx.serialization.KSerializer) serializers[1].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        kotlinx.serialization.descriptors.SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
        kotlin.Lazy[] serializers = AgentResponse.childSerializers;
        String message = null;
        AgentMessageType agentMessageType = null;
        boolean reading = true;
        // Bit 1 marks message and bit 2 marks type; a response that carried only message ends with
        // mask 1.
        int seenMask = 0;
        while (reading) {
            int index = structureDecoder.decodeElementIndex(serialDescriptor);
            // -1 means the structure has no more elements.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                message = structureDecoder.decodeStringElement(serialDescriptor, 0);
                seenMask |= 1;
            } else {
                if (index != 1) {
                    // Indexes past 1 raise UnknownFieldException rather than being ignored.
                    throw new kotlinx.serialization.UnknownFieldException(index);
                }
                agentMessageType = (AgentMessageType) structureDecoder.decodeSerializableElement(serialDescriptor, 1, (kotlinx.serialization.KSerializer) serializers[1].getValue(), agentMessageType);
                seenMask |= 2;
            }
        }
        structureDecoder.endStructure(serialDescriptor);
        // The mask tells the constructor which locals were actually read; absent ones are still
        // null.
        return new AgentResponse(seenMask, message, agentMessageType);
    }

    @Override
    public final kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
