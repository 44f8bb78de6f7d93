/*
 * A UI action that asks to run one device test, carried as a non-null TestType.
 */
package app.devicetest10;

import diagnostic.model.TestType;

import kotlin.jvm.internal.Intrinsics;

public final class OnRunDeviceTest extends UiAction {
    public final TestType test;

    public OnRunDeviceTest(TestType test) {
        Intrinsics.checkNotNullParameter(test, "test");
        this.test = test;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OnRunDeviceTest)) {
            return false;
        }
        OnRunDeviceTest onRunDeviceTest = (OnRunDeviceTest)object;
        // Tests are compared by reference, so two actions are equal only when they hold the same
        // TestType instance, and hashCode follows that test's hash.
        if (this.test != onRunDeviceTest.test) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.test.hashCode();
    }

    @Override
    public final String toString() {
        TestType testType = this.test;
        return "OnRunDeviceTest(test=" + testType + ")";
    }
}
