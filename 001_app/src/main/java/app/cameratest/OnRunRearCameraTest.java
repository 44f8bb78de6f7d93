/*
 * An event that carries the individual device test to run for the rear camera. It rejects a null
 * item and compares, hashes and prints by that item alone, so two events holding equal items are
 * equal.
 */
package app.cameratest;

import kotlin.jvm.internal.Intrinsics;
import diagnostic.model.DeviceTestItem2;
import diagnostic.model.IndividualDeviceTestItemCompanion;

public final class OnRunRearCameraTest extends DeviceTestSelectedEvent {
    public final DeviceTestItem2 individualDeviceTest;

    // Loads the item companion so its class is initialised first.
    static {
        IndividualDeviceTestItemCompanion individualItemCompanion = DeviceTestItem2.Companion;
    }

    public OnRunRearCameraTest(DeviceTestItem2 deviceTestItem2) {
        // Null is refused here, so hashCode can call the item's hashCode without a null check.
        Intrinsics.checkNotNullParameter(deviceTestItem2, "individualDeviceTest");
        this.individualDeviceTest = deviceTestItem2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnRunRearCameraTest)) {
            return false;
        }
        OnRunRearCameraTest onRunRearCameraTest = (OnRunRearCameraTest) obj;
        // Equality delegates to the item, which keeps equals consistent with hashCode.
        if (!Intrinsics.areEqual(this.individualDeviceTest, onRunRearCameraTest.individualDeviceTest)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.individualDeviceTest.hashCode();
    }

    public final String toString() {
        return "OnRunRearCameraTest(individualDeviceTest=" + this.individualDeviceTest + ")";
    }
}
