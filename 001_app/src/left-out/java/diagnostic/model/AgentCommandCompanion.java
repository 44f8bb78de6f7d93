package diagnostic.model;

public final class AgentCommandCompanion {
    /**
     * Every call reads the same delegate on AgentCommand, so all callers share one serializer.
     */
    public final n6.KSerializer serializer() {
        return (n6.KSerializer) ((D5.Lazy) AgentCommand.serializerDelegate).getValue();
    }
}
