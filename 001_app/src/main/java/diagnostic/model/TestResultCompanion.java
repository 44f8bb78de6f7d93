package diagnostic.model;

public final class TestResultCompanion {
    /**
     * Every call reads the same delegate on TestResult, so all callers share one serializer.
     */
    public final n6.KSerializer serializer() {
        return (n6.KSerializer) ((D5.Lazy) TestResult.serializerDelegate).getValue();
    }
}
