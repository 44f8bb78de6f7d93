/*
 * Event carrying one TestType. Two events are equal only when they hold the same TestType
 * reference, and hashCode and toString (labelled OnTestResult) use that test alone.
 */
package app.lordetor;

import kotlin.jvm.internal.Intrinsics;

import diagnostic.model.TestType;

public final class TestResultEvent extends UiEvent {
    public final TestType test;

    public TestResultEvent(final TestType test) {
        super();
        // A null test is rejected here, so hashCode never meets null.
        Intrinsics.checkNotNullParameter(test, "test");
        this.test = test;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TestResultEvent)) {
            return false;
        } else {
            TestResultEvent testResultEvent = (TestResultEvent) obj;
            return this.test == testResultEvent.test;
        }
    }

    public int hashCode() {
        return this.test.hashCode();
    }

    public String toString() {
        return "OnTestResult(test=" + this.test + ")";
    }
}
