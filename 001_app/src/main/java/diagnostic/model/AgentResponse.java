/*
 * Immutable agent reply that pairs a message text with an AgentMessageType, with value equality
 * and a constructor for deserialization that checks which fields were read.
 */
package diagnostic.model;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class AgentResponse {
    public static final AgentResponseCompanion Companion = new AgentResponseCompanion();
    /**
     * Slot i serves field i: slot 0 is null, so message gets no serializer here, and slot 1 builds
     * the enum serializer only on first use.
     */
    public static final Lazy[] childSerializers = {
            null,
            kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> AgentMessageType.Companion.serializer())
    };
    public final String message;
    public final AgentMessageType type;

    public AgentResponse(String message, AgentMessageType type) {
        this.message = message;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgentResponse)) {
            return false;
        }
        AgentResponse agentResponse = (AgentResponse) obj;
        if (Intrinsics.areEqual(this.message, agentResponse.message) && this.type == agentResponse.type) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Enum hashCode is identity-based, so these hashes are stable only within one JVM run and
        // should not be stored.
        return this.type.hashCode() + (this.message.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "AgentResponse(message=" + this.message + ", type=" + this.type + ")";
    }

    // Deserialization constructor: the mask tells which fields were read, both are required
    public AgentResponse(int seen, String message, AgentMessageType type) {
        // Bit 0 stands for message and bit 1 for type; for example seen = 1 gives 1 & 3 = 1, which
        // is not 3, so it throws.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, AgentResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.message = message;
        this.type = type;
    }
}
