package diagnostic.model;

public final class TestTypeCompanion {
    /**
     * Every call reads the same delegate on TestType, so all callers share one serializer.
     */
    public final n6.KSerializer serializer() {
        return (n6.KSerializer) ((D5.Lazy) TestType.serializerDelegate).getValue();
    }
}
