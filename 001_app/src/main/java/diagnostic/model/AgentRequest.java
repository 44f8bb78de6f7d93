/*
 * Immutable request pairing a message string with an AgentCommand, built through the mask
 * constructor that AgentRequestSerializer.deserialize calls, with value equality over both fields.
 */
package diagnostic.model;


public final class AgentRequest {

    public static final AgentRequestCompanion Companion = new AgentRequestCompanion();

    public final String message;

    public final AgentCommand type;

    /**
     * Slot 0 is null because message uses the string serializer directly; slot 1 resolves the
     * AgentCommand serializer on first access.
     */
    public static final kotlin.Lazy[] childSerializers = {null, kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> AgentCommand.Companion.serializer())};

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentRequest)) {
            return false;
        }
        AgentRequest agentRequest = (AgentRequest) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.message, agentRequest.message) && this.type == agentRequest.type;
    }

    public final int hashCode() {
        // Combines as message*31 + type, the same order equals compares the fields.
        return this.type.hashCode() + (this.message.hashCode() * 31);
    }

    public final String toString() {
        return "AgentRequest(message=" + this.message + ", type=" + this.type + ")";
    }

    // Deserialization constructor: both fields are required.
    public AgentRequest(int i, String message, AgentCommand type) {
        // Bit 1 marks message and bit 2 marks type; a request carrying only type gives mask 2, and
        // 2 & 3 = 2, so the missing-field exception is thrown.
        if (3 != (i & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 3, AgentRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.message = message;
        this.type = type;
    }
}
