/*
 * Event carrying one TestType. Two events are equal only when they hold the same TestType
 * reference, and hashCode and toString (labelled OnRunTest) derive from that test alone.
 */
package app.lordetor;

import kotlin.jvm.internal.Intrinsics;

import diagnostic.model.TestType;

public final class RunTestEvent extends UiEvent {
    public final TestType test;

    public RunTestEvent(final TestType test) {
        super();
        // A null test is rejected here, so hashCode never meets null.
        Intrinsics.checkNotNullParameter(test, "test");
        this.test = test;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RunTestEvent)) {
            return false;
        } else {
            RunTestEvent runTestEvent = (RunTestEvent) obj;
            return this.test == runTestEvent.test;
        }
    }

    public int hashCode() {
        return this.test.hashCode();
    }

    public String toString() {
        return "OnRunTest(test=" + this.test + ")";
    }
}
