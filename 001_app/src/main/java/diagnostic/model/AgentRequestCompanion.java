package diagnostic.model;

public final class AgentRequestCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the single AgentRequestSerializer instance used for AgentRequest.
        return AgentRequestSerializer.INSTANCE;
    }
}
