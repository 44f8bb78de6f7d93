/*
 * Immutable holder of the GPS test's item; each update replaces the whole object.
 */
package gps;

import diagnostic.model.DeviceTestItem;

/** The GPS test's state: the catalogue item, with the result once there is one. */
public final class GpsState {
    public final DeviceTestItem currentTest;

    public GpsState(DeviceTestItem currentTest) {
        this.currentTest = currentTest;
    }
}
