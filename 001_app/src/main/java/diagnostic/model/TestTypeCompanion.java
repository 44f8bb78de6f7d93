package diagnostic.model;

public final class TestTypeCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        // Returns TestType's enum serializer, building it on the first call.
        return (kotlinx.serialization.KSerializer) ((kotlin.Lazy) TestType.serializerDelegate).getValue();
    }
}
