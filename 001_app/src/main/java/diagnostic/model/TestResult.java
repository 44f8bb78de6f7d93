package diagnostic.model;

import app.resources.ValueFactory;

public enum TestResult {
    PASS,
    DAMAGED,
    TESTING,
    /**
     * NOT_TESTED is the starting result for DeviceTestItem2 built from defaults or deserialized
     * without a result.
     */
    NOT_TESTED,
    SKIPPED;
    public static final TestResultCompanion Companion = new TestResultCompanion();

    public static final Object serializerDelegate = F6.a_2.lazy(D5.LazyThreadSafetyMode.PUBLICATION, new ValueFactory(21));
}
