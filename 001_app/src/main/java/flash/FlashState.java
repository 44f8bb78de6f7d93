/*
 * Immutable state of the flash test; every change builds a new object, either through the
 * constructor or through copy.
 */
package flash;

import diagnostic.model.DeviceTestItem;

/** The flash test's state: the catalogue item and whether the torch is on. */
public final class FlashState {
    public final DeviceTestItem currentTest;
    public final boolean isOn;

    public FlashState(DeviceTestItem currentTest, boolean isOn) {
        this.currentTest = currentTest;
        this.isOn = isOn;
    }

    // a set bit in mask keeps the field of state instead of the given value
    public static FlashState copy(FlashState state, DeviceTestItem currentTest, boolean isOn, int mask) {
        // Example: mask 1 keeps currentTest and takes the given isOn, while mask 2 keeps isOn and
        // takes the given item.
        return new FlashState((mask & 1) != 0 ? state.currentTest : currentTest, (mask & 2) != 0 ? state.isOn : isOn);
    }
}
