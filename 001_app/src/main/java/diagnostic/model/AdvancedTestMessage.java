/*
 * Immutable value holding one test's identifier, its TestType and its TestResult, with value
 * equality and a kotlinx.serialization layout. Objects built in code go through the null-checking
 * constructor. Objects read from input go through the mask constructor that
 * AdvancedTestMessageSerializer.deserialize calls, which rejects input lacking any field. The
 * shared childSerializers array supplies the enum serializers that the serializer fetches by
 * element index.
 */
package diagnostic.model;


public final class AdvancedTestMessage {

    public static final AdvancedTestMessageCompanion Companion = new AdvancedTestMessageCompanion();

    public final String testId;

    public final TestType advancedTest;

    public final TestResult advancedTestResult;

    /**
     * Indexed like the serial elements: slot 0 is null because testId is written with the built-in
     * string serializer, while slots 1 and 2 resolve the enum serializers on first use;
     * PUBLICATION mode may run an initializer more than once under contention but publishes a
     * single value.
     */
    public static final kotlin.Lazy[] childSerializers = {null, kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> TestType.Companion.serializer()), kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> TestResult.Companion.serializer())};

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdvancedTestMessage)) {
            return false;
        }
        AdvancedTestMessage advancedTestMessage = (AdvancedTestMessage) other;
        // Enum fields are compared by identity, which is enough because each enum constant is a
        // single instance.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.testId, advancedTestMessage.testId) && this.advancedTest == advancedTestMessage.advancedTest && this.advancedTestResult == advancedTestMessage.advancedTestResult;
    }

    public final int hashCode() {
        // Folds fields as (testId*31 + advancedTest)*31 + advancedTestResult, in the same order
        // equals compares them.
        return this.advancedTestResult.hashCode() + ((this.advancedTest.hashCode() + (this.testId.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "AdvancedTestMessage(testId=" + this.testId + ", advancedTest=" + this.advancedTest + ", advancedTestResult=" + this.advancedTestResult + ")";
    }

    // Deserialization constructor: all three fields are required.
    public AdvancedTestMessage(int i, String testId, TestType advancedTest, TestResult advancedTestResult) {
        // Bit 1 marks testId, bit 2 advancedTest and bit 4 advancedTestResult; a message missing
        // advancedTest gives 5, and 5 & 7 = 5, so the exception is raised before any field is
        // assigned.
        if (7 != (i & 7)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 7, AdvancedTestMessageSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.testId = testId;
        this.advancedTest = advancedTest;
        this.advancedTestResult = advancedTestResult;
    }

    public AdvancedTestMessage(String testId, TestType advancedTest, TestResult advancedTestResult) {
        // A null argument fails here, before any field is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(testId, "testId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(advancedTest, "advancedTest");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(advancedTestResult, "advancedTestResult");
        this.testId = testId;
        this.advancedTest = advancedTest;
        this.advancedTestResult = advancedTestResult;
    }
}
