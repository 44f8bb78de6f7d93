package diagnostic.model;

public final class TestResultCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        // Returns TestResult's enum serializer, building it on the first call.
        return (kotlinx.serialization.KSerializer) ((kotlin.Lazy) TestResult.serializerDelegate).getValue();
    }
}
