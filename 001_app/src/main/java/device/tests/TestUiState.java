/*
 * An immutable state for the test screen: the current test item, whether the device is a tablet,
 * and whether vibration should run. copy builds a changed state, taking each field from the old
 * state or from an argument as the mask says. equals, hashCode and toString all use the same three
 * fields.
 */
package device.tests;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

public final class TestUiState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final boolean startVibration;

    static {
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public TestUiState(DeviceTestItem currentTest, boolean isTablet, boolean startVibration) {
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.startVibration = startVibration;
    }

    // a set bit in mask keeps the field of state instead of the given value
    public static TestUiState copy(TestUiState state, DeviceTestItem currentTest, boolean isTablet, boolean startVibration, int mask) {
        // Mask 1 keeps currentTest, 2 keeps isTablet and 4 keeps startVibration. For example, mask
        // 5 keeps the test and the vibration flag but takes isTablet from the argument. Mask 3
        // replaces only startVibration, and mask 6 replaces only currentTest.
        DeviceTestItem newTest = (mask & 1) != 0 ? state.currentTest : currentTest;
        boolean newIsTablet = (mask & 2) != 0 ? state.isTablet : isTablet;
        boolean newStartVibration = (mask & 4) != 0 ? state.startVibration : startVibration;
        return new TestUiState(newTest, newIsTablet, newStartVibration);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestUiState)) {
            return false;
        }
        TestUiState testUiState = (TestUiState) obj;
        // areEqual also treats two null items as equal instead of throwing.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.currentTest, testUiState.currentTest)) {
            return false;
        }
        if (this.isTablet != testUiState.isTablet) {
            return false;
        }
        return this.startVibration == testUiState.startVibration;
    }

    @Override
    public final int hashCode() {
        // This works out to (test hash * 31 + isTablet hash) * 31 + startVibration hash, over the
        // same fields equals compares.
        return Boolean.hashCode(this.startVibration) + (this.currentTest.hashCode() * 31 + Boolean.hashCode(this.isTablet)) * 31;
    }

    @Override
    public final String toString() {
        return "State(currentTest=" + this.currentTest + ", isTablet=" + this.isTablet + ", startVibration=" + this.startVibration + ")";
    }
}
