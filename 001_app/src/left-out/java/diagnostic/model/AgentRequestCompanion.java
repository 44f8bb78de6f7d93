package diagnostic.model;

public final class AgentRequestCompanion {
    /**
     * Returns the single shared instance, so no serializer is built per call.
     */
    public final n6.KSerializer serializer() {
        return AgentRequestSerializer.INSTANCE;
    }
}
