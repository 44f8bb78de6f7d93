/*
 * Immutable screen state for one device test: the current test item, device form flags and a
 * nullable bluetooth permission result. copy builds a new state from a source state and a bit
 * mask. equals, hashCode and toString cover all four fields.
 */
package bluetooth.scan;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

public final class DeviceTestState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final boolean isAndroid;
    /**
     * Nullable: equals treats two nulls as equal, and hashCode maps null to 0.
     */
    public final Boolean permissionBluetoothGranted;

    static {
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public DeviceTestState(DeviceTestItem currentTest, boolean isTablet, boolean isAndroid, Boolean permissionBluetoothGranted) {
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.isAndroid = isAndroid;
        this.permissionBluetoothGranted = permissionBluetoothGranted;
    }

    // Each set bit in defaultFlags keeps that field from the source state.
    public static DeviceTestState copy(DeviceTestState deviceTestState, DeviceTestItem currentTest, boolean isTablet, boolean isAndroid, Boolean permissionBluetoothGranted, int defaultFlags) {
        // For example, flags 9 (1 | 8) keeps currentTest and permissionBluetoothGranted from the
        // source and takes isTablet and isAndroid from the arguments. Flags 0 uses every argument.
        if ((defaultFlags & 1) != 0) {
            currentTest = deviceTestState.currentTest;
        }
        if ((defaultFlags & 2) != 0) {
            isTablet = deviceTestState.isTablet;
        }
        if ((defaultFlags & 4) != 0) {
            isAndroid = deviceTestState.isAndroid;
        }
        if ((defaultFlags & 8) != 0) {
            permissionBluetoothGranted = deviceTestState.permissionBluetoothGranted;
        }
        return new DeviceTestState(currentTest, isTablet, isAndroid, permissionBluetoothGranted);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceTestState)) {
            return false;
        }
        if (!java.util.Objects.equals(this.currentTest, ((DeviceTestState) other).currentTest)) {
            return false;
        }
        if (this.isTablet != ((DeviceTestState) other).isTablet) {
            return false;
        }
        if (this.isAndroid != ((DeviceTestState) other).isAndroid) {
            return false;
        }
        if (!java.util.Objects.equals(this.permissionBluetoothGranted, ((DeviceTestState) other).permissionBluetoothGranted)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // currentTest is dereferenced here, so hashing needs a non-null test item, even though
        // equals accepts null through Objects.equals.
        int i = ((this.currentTest.hashCode() * 31 + Boolean.hashCode(this.isTablet)) * 31 + Boolean.hashCode(this.isAndroid)) * 31;
        return i + ((((this.permissionBluetoothGranted != null ? this.permissionBluetoothGranted.hashCode() : 0))));
    }

    @Override
    public final String toString() {
        // The text starts with State( rather than the class name.
        return new StringBuilder().append("State(currentTest=").append(this.currentTest).append(", isTablet=").append(this.isTablet).append(", isAndroid=").append(this.isAndroid).append(", permissionBluetoothGranted=").append(this.permissionBluetoothGranted).append(')').toString();
    }
}
