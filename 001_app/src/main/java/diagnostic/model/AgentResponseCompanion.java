package diagnostic.model;

public final class AgentResponseCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the single AgentResponseSerializer instance used for AgentResponse.
        return AgentResponseSerializer.INSTANCE;
    }
}
