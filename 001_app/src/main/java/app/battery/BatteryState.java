/*
 * Holds the battery test's only state value, the DeviceTestItem being run; copy builds a fresh
 * state from the new item alone.
 */
package app.battery;

import diagnostic.model.DeviceTestItem;

/** The battery test's state: the catalogue item of the test. */
public final class BatteryState {
    public final DeviceTestItem currentTest;

    public BatteryState(DeviceTestItem currentTest) {
        this.currentTest = currentTest;
    }

    public static BatteryState copy(BatteryState state, DeviceTestItem currentTest) {
        return new BatteryState(currentTest);
    }
}
