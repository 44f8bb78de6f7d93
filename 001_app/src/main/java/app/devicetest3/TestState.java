/*
 * Immutable snapshot of the button test: the current test item, device traits and one flag per
 * required button. Changes are made through copy$default, whose mask picks which fields keep their
 * values. equals and hashCode cover all eight fields, and MutableStateFlow.compareAndSet compares
 * with equals, so any equal instance is accepted as the expected value.
 */
package app.devicetest3;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;


public final class TestState {
    public final DeviceTestItem currentTest;
    public final boolean isAndroid;
    public final boolean isTablet;
    public final boolean powerButton;
    public final boolean ringerSwitch;
    public final boolean ringerSwitchAvailable;
    public final boolean volumeDown;
    public final boolean volumeUp;

    static {
        DeviceTestItemCompanion deviceTestItemCompanion = DeviceTestItem.Companion;
    }

    /**
     * Argument order is currentTest, isTablet, isAndroid, volumeUp, volumeDown, powerButton,
     * ringerSwitch, ringerSwitchAvailable, which differs from the field declaration order; the
     * copy$default mask bits 1 to 128 follow this argument order.
     */
    public TestState(DeviceTestItem deviceTestItem, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7) {
        this.currentTest = deviceTestItem;
        this.isTablet = z;
        this.isAndroid = z2;
        this.volumeUp = z3;
        this.volumeDown = z4;
        this.powerButton = z5;
        this.ringerSwitch = z6;
        this.ringerSwitchAvailable = z7;
    }

    // each set bit in i keeps the current value of the matching field
    public static TestState copy$default(TestState testState, DeviceTestItem deviceTestItem, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, int i) {
        // For example mask 135 = 1 + 2 + 4 + 128 keeps currentTest, isTablet, isAndroid and
        // ringerSwitchAvailable and takes the four button flags from the arguments, while 255
        // returns an equal copy.
        if ((i & 1) != 0) {
            deviceTestItem = testState.currentTest;
        }
        boolean z8 = (i & 2) != 0 ? testState.isTablet : z;
        boolean z9 = (i & 4) != 0 ? testState.isAndroid : z2;
        boolean z10 = (i & 8) != 0 ? testState.volumeUp : z3;
        boolean z11 = (i & 16) != 0 ? testState.volumeDown : z4;
        boolean z12 = (i & 32) != 0 ? testState.powerButton : z5;
        boolean z13 = (i & 64) != 0 ? testState.ringerSwitch : z6;
        boolean z14 = (i & 128) != 0 ? testState.ringerSwitchAvailable : z7;
        return new TestState(deviceTestItem, z8, z9, z10, z11, z12, z13, z14);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestState)) {
            return false;
        }
        TestState testState = (TestState) obj;
        // areEqual copes with a null currentTest and otherwise compares the item by its own
        // equals.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.currentTest, testState.currentTest) || this.isTablet != testState.isTablet || this.isAndroid != testState.isAndroid || this.volumeUp != testState.volumeUp || this.volumeDown != testState.volumeDown || this.powerButton != testState.powerButton || this.ringerSwitch != testState.ringerSwitch || this.ringerSwitchAvailable != testState.ringerSwitchAvailable) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this calls currentTest.hashCode() directly, so currentTest must be
        // non-null here.
        int result = this.currentTest.hashCode();
        result = (result * 31 + Boolean.hashCode(this.isTablet)) * 31 + Boolean.hashCode(this.isAndroid);
        result = (result * 31 + Boolean.hashCode(this.volumeUp)) * 31 + Boolean.hashCode(this.volumeDown);
        result = (result * 31 + Boolean.hashCode(this.powerButton)) * 31 + Boolean.hashCode(this.ringerSwitch);
        return result * 31 + Boolean.hashCode(this.ringerSwitchAvailable);
    }

    @Override
    public final String toString() {
        // Prints with the prefix State( rather than the class name.
        return "State(currentTest=" + this.currentTest + ", isTablet=" + this.isTablet + ", isAndroid=" + this.isAndroid + ", volumeUp=" + this.volumeUp + ", volumeDown=" + this.volumeDown + ", powerButton=" + this.powerButton + ", ringerSwitch=" + this.ringerSwitch + ", ringerSwitchAvailable=" + this.ringerSwitchAvailable + ")";
    }
}
