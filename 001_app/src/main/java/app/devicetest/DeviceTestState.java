/*
 * Holds one immutable snapshot of the device test screen: current test, device settings, two
 * platform flags, the individual test list and the selected individual test. copy builds a new
 * snapshot that keeps chosen fields, and StateFlowCollector and TestSelectionHandler use it inside
 * compare-and-set loops on the view model's mutableState. equals and hashCode cover all six
 * fields, so any changed field makes a snapshot unequal to the old one.
 */
package app.devicetest;

import java.util.ArrayList;
import java.util.List;

import diagnostic.model.DeviceAdvancedDiagnosticsInfo;
import diagnostic.model.DeviceAdvancedDiagnosticsInfoCompanion;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.IndividualDeviceTestItemCompanion;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceTestState {
    public final DeviceTestItem currentTest;
    public final DeviceAdvancedDiagnosticsInfo deviceSettings;
    public final boolean isAndroid;
    public final boolean isTablet;
    /**
     * Non-null after construction; this is the only field the constructor checks.
     */
    public final List individualLordeTor;
    public final DeviceTestItem2 individualCurrentTest;

    static {
        IndividualDeviceTestItemCompanion individualDeviceTestItemCompanion = DeviceTestItem2.Companion;
        DeviceAdvancedDiagnosticsInfoCompanion deviceAdvancedDiagnosticsInfoCompanion = DeviceAdvancedDiagnosticsInfo.Companion;
        DeviceTestItemCompanion deviceTestItemCompanion = DeviceTestItem.Companion;
    }

    /**
     * currentTest, deviceSettings and individualTest are stored unchecked, yet hashCode calls
     * hashCode on each of them, so hashing needs them non-null.
     */
    public DeviceTestState(DeviceTestItem deviceTestItem, DeviceAdvancedDiagnosticsInfo deviceAdvancedDiagnosticsInfo, boolean isTablet, boolean isAndroid, List individualLordeTor, DeviceTestItem2 individualTest) {
        Intrinsics.checkNotNullParameter(individualLordeTor, "individualLordeTor");
        this.currentTest = deviceTestItem;
        this.deviceSettings = deviceAdvancedDiagnosticsInfo;
        this.isTablet = isTablet;
        this.isAndroid = isAndroid;
        this.individualLordeTor = individualLordeTor;
        this.individualCurrentTest = individualTest;
    }

    /**
     * Each set bit in i keeps the existing field instead of the argument: 1 currentTest, 4
     * isTablet, 8 isAndroid, 16 individualLordeTor, 32 individualCurrentTest. deviceSettings is
     * always kept, whatever bit 2 holds. For example, 31 replaces only individualCurrentTest, and
     * 62 replaces only currentTest.
     */
    public static DeviceTestState copy(DeviceTestState deviceTestState, DeviceTestItem deviceTestItem, boolean z, boolean z2, ArrayList arrayList, DeviceTestItem2 individualTest, int i) {
        DeviceTestItem deviceTestItem3 = (i & 1) != 0 ? deviceTestState.currentTest : deviceTestItem;
        DeviceAdvancedDiagnosticsInfo deviceAdvancedDiagnosticsInfo = deviceTestState.deviceSettings;
        if ((i & 4) != 0) {
            z = deviceTestState.isTablet;
        }
        boolean z3 = z;
        boolean z4 = (i & 8) != 0 ? deviceTestState.isAndroid : z2;
        List list = (i & 16) != 0 ? deviceTestState.individualLordeTor : arrayList;
        DeviceTestItem2 individualTest2 = (i & 32) != 0 ? deviceTestState.individualCurrentTest : individualTest;
        deviceTestState.getClass();
        // The checks run on the chosen values, so a null argument passes when its bit keeps the
        // existing field, as with the null list and test passed alongside mask 62.
        Intrinsics.checkNotNullParameter(list, "individualLordeTor");
        Intrinsics.checkNotNullParameter(individualTest2, "individualCurrentTest");
        return new DeviceTestState(deviceTestItem3, deviceAdvancedDiagnosticsInfo, z3, z4, list, individualTest2);
    }

    @Override
    public final boolean equals(Object obj) {
        // Object fields are compared with Intrinsics.areEqual, which accepts nulls, and the
        // booleans are compared directly.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceTestState)) {
            return false;
        }
        DeviceTestState deviceTestState = (DeviceTestState) obj;
        if (!Intrinsics.areEqual(this.currentTest, deviceTestState.currentTest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceSettings, deviceTestState.deviceSettings)) {
            return false;
        }
        if (this.isTablet != deviceTestState.isTablet) {
            return false;
        }
        if (this.isAndroid != deviceTestState.isAndroid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.individualLordeTor, deviceTestState.individualLordeTor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.individualCurrentTest, deviceTestState.individualCurrentTest)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Expands to ((((currentTest*31 + deviceSettings)*31 + isTablet)*31 + isAndroid)*31 +
        // individualLordeTor)*31 + individualCurrentTest, where each term is that field's hash and
        // int overflow wraps.
        return this.individualCurrentTest.hashCode() + ((this.individualLordeTor.hashCode() + combineHash(combineHash((this.deviceSettings.hashCode() + this.currentTest.hashCode() * 31) * 31, 31, this.isTablet), 31, this.isAndroid)) * 31);
    }

    private static int combineHash(int hash, int factor, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false; hash 0 with true and factor 31
        // gives 1231 * 31 = 38161.
        return (hash + Boolean.hashCode(value)) * factor;
    }

    @Override
    public final String toString() {
        // The text starts with State( rather than the class name.
        StringBuilder sb = new StringBuilder("State(currentTest=");
        sb.append(this.currentTest);
        sb.append(", deviceSettings=");
        sb.append(this.deviceSettings);
        sb.append(", isTablet=");
        sb.append(this.isTablet);
        sb.append(", isAndroid=");
        sb.append(this.isAndroid);
        sb.append(", individualLordeTor=");
        sb.append(this.individualLordeTor);
        sb.append(", individualCurrentTest=");
        sb.append(this.individualCurrentTest);
        sb.append(")");
        return sb.toString();
    }
}
