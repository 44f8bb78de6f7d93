/*
 * Possible outcomes of a test, serialized under a fixed serial name; NOT_TESTED is the default
 * that DeviceTestItem2 uses.
 */
package diagnostic.model;

import kotlinx.serialization.internal.EnumsKt;

public enum TestResult {
    PASS,
    DAMAGED,
    TESTING,
    NOT_TESTED,
    SKIPPED;
    public static final TestResultCompanion Companion = new TestResultCompanion();

    /**
     * Built from values() on first use and then reused.
     */
    public static final Object serializerDelegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createSimpleEnumSerializer("com.ralrovio.adcentral.diagnostic.mobile.model.AdvancedTestResult", values()));
}
