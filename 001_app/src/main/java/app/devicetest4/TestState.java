/*
 * Immutable snapshot held in TestViewModel's state flow: the current test item, whether the device
 * is Android, a level, and the brightness value that finishTest restores. Updates are made through
 * copy, which builds a new instance instead of changing fields. equals, hashCode and toString
 * cover all four fields.
 */
package app.devicetest4;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

import kotlin.jvm.internal.Intrinsics;

public final class TestState {
    public final boolean isAndroid;
    public final DeviceTestItem currentTest;
    public final int level;
    public final float userLevel;

    static {
        // Touches the companion so that DeviceTestItem is initialized first.
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public TestState(DeviceTestItem currentTest, boolean isAndroid, int level, float userLevel) {
        this.currentTest = currentTest;
        this.isAndroid = isAndroid;
        this.level = level;
        this.userLevel = userLevel;
    }

    /**
     * A set mask bit keeps the existing field and ignores the passed argument: bit 1 currentTest,
     * 2 isAndroid, 4 level, 8 userLevel. For example, mask 13 (1+4+8) replaces only isAndroid, and
     * mask 11 (1+2+8) replaces only level.
     */
    public static TestState copy(
        TestState state, DeviceTestItem currentTest, boolean isAndroid, int level, float userLevel, int mask
    ) {
        if ((mask & 1) != 0) {
            currentTest = state.currentTest;
        }

        if ((mask & 2) != 0) {
            isAndroid = state.isAndroid;
        }

        if ((mask & 4) != 0) {
            level = state.level;
        }

        if ((mask & 8) != 0) {
            userLevel = state.userLevel;
        }

        return new TestState(currentTest, isAndroid, level, userLevel);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TestState)) {
            return false;
        } else {
            TestState that = (TestState)other;
            if (!Intrinsics.areEqual(this.currentTest, that.currentTest)) {
                return false;
            } else if (this.isAndroid != that.isAndroid) {
                return false;
            } else if (this.level != that.level) {
                return false;
            } else {
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // keeps this consistent with Float.hashCode.
                return Float.compare(this.userLevel, that.userLevel) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // currentTest must be non-null here, because hashCode is called on it directly.
        int result = (this.currentTest.hashCode() * 31 + Boolean.hashCode(this.isAndroid)) * 31;
        int withLevel = (result + Integer.hashCode(this.level)) * 31;
        return Float.hashCode(this.userLevel) + withLevel;
    }

    @Override
    public final String toString() {
        return "State(currentTest=" + this.currentTest + ", isAndroid=" + this.isAndroid + ", level=" + this.level + ", userLevel=" + this.userLevel + ")";
    }
}
