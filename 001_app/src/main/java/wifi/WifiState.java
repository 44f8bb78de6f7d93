/*
 * Immutable state of the Wi-Fi test. copy takes each field either from the old state or from the
 * given values, using one mask bit per field.
 */
package wifi;

import diagnostic.model.DeviceTestItem;

/** The Wi-Fi test's state: the catalogue item, whether the device is a tablet and whether the check is running. */
public final class WifiState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final boolean isChecking;

    public WifiState(DeviceTestItem currentTest, boolean isTablet, boolean isChecking) {
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.isChecking = isChecking;
    }

    // a set bit in mask keeps the field of state instead of the given value
    public static WifiState copy(WifiState state, DeviceTestItem currentTest, boolean isTablet, boolean isChecking, int mask) {
        // Example: mask 3 keeps currentTest and isTablet and takes the given isChecking, while
        // mask 6 replaces only currentTest.
        return new WifiState((mask & 1) != 0 ? state.currentTest : currentTest, (mask & 2) != 0 ? state.isTablet : isTablet, (mask & 4) != 0 ? state.isChecking : isChecking);
    }
}
