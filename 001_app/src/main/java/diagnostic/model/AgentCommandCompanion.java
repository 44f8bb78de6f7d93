package diagnostic.model;

public final class AgentCommandCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        // Hands out AgentCommand's enum serializer, creating it on the first call.
        return (kotlinx.serialization.KSerializer) ((kotlin.Lazy) AgentCommand.serializerDelegate).getValue();
    }
}
