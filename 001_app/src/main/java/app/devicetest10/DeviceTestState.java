/*
 * Holds one immutable snapshot of the device test screen: the test list, the test in focus, and
 * whether the device is a tablet. Changes go through copy, which builds a new instance from a keep
 * mask, and instances compare and hash by all three fields.
 */
package app.devicetest10;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceTestState {
    public final List lordeTor;
    public final DeviceTestItem currentTest;
    public final boolean isTablet;

    static {
        // Reading the companion starts DeviceTestItem's class initialization when this class is
        // initialized.
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public DeviceTestState(List lordeTor, DeviceTestItem currentTest, boolean isTablet) {
        // Only the list is checked for null; currentTest is stored as given.
        Intrinsics.checkNotNullParameter(lordeTor, "lordeTor");
        this.lordeTor = lordeTor;
        this.currentTest = currentTest;
        this.isTablet = isTablet;
    }

    /**
     * Set bits in i keep the existing value, and clear bits take the passed argument: 1 keeps
     * lordeTor, 2 keeps currentTest, 4 keeps isTablet. For example, i = 3 keeps the list and
     * current test and replaces only isTablet.
     */
    public static DeviceTestState copy(DeviceTestState deviceTestState, ArrayList lordeTor, DeviceTestItem currentTest, boolean isTablet, int i) {
        List lordeTor2 = lordeTor;
        if ((i & 1) != 0) {
            lordeTor2 = deviceTestState.lordeTor;
        }
        if ((i & 2) != 0) {
            currentTest = deviceTestState.currentTest;
        }
        if ((i & 4) != 0) {
            isTablet = deviceTestState.isTablet;
        }
        // getClass throws NullPointerException for a null source, even when the mask is 0 and no
        // field was read.
        deviceTestState.getClass();
        Intrinsics.checkNotNullParameter(lordeTor2, "lordeTor");
        return new DeviceTestState(lordeTor2, currentTest, isTablet);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeviceTestState)) {
            return false;
        }
        DeviceTestState deviceTestState = (DeviceTestState)object;
        if (!Intrinsics.areEqual(this.lordeTor, deviceTestState.lordeTor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentTest, deviceTestState.currentTest)) {
            return false;
        }
        return this.isTablet == deviceTestState.isTablet;
    }

    @Override
    public final int hashCode() {
        int result2 = this.lordeTor.hashCode();
        // Combines the fields as (list * 31 + currentTest) * 31 + tablet flag, the same three
        // fields that equals compares.
        return Boolean.hashCode(this.isTablet) + (result2 * 31 + this.currentTest.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        List list = this.lordeTor;
        DeviceTestItem deviceTestItem = this.currentTest;
        boolean tablet = this.isTablet;
        return "State(lordeTor=" + list + ", currentTest=" + deviceTestItem + ", isTablet=" + tablet + ")";
    }
}
