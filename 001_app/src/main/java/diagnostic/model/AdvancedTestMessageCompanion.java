package diagnostic.model;

public final class AdvancedTestMessageCompanion {
    /**
     * Returns the single shared instance, so no serializer is built per call.
     */
    public final n6.KSerializer serializer() {
        return AdvancedTestMessageSerializer.INSTANCE;
    }
}
