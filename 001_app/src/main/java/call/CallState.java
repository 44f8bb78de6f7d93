/*
 * Immutable state of the call test, with a mask-based copy that changes only chosen fields.
 */
package call;

import diagnostic.model.DeviceTestItem;

/** The call test's state: the device kind, the catalogue item and whether the soft keyboard shows. */
public final class CallState {
    public final boolean isTablet;
    public final boolean isAndroid;
    public final DeviceTestItem currentTest;
    public final boolean keyboardVisible;

    public CallState(boolean isTablet, boolean isAndroid, DeviceTestItem currentTest, boolean keyboardVisible) {
        this.isTablet = isTablet;
        this.isAndroid = isAndroid;
        this.currentTest = currentTest;
        this.keyboardVisible = keyboardVisible;
    }

    // a set bit in mask keeps the field of state instead of the given value
    public static CallState copy(CallState state, boolean isTablet, boolean isAndroid, DeviceTestItem currentTest, boolean keyboardVisible, int mask) {
        // For example, mask 7 keeps the first three fields and takes only keyboardVisible; mask 11
        // (1 + 2 + 8) takes only currentTest; mask 0 takes every given value.
        return new CallState(
            (mask & 1) != 0 ? state.isTablet : isTablet,
            (mask & 2) != 0 ? state.isAndroid : isAndroid,
            (mask & 4) != 0 ? state.currentTest : currentTest,
            (mask & 8) != 0 ? state.keyboardVisible : keyboardVisible);
    }
}
