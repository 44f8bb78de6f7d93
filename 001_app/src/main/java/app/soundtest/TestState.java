/*
 * Immutable snapshot of the sound test screen: the current DeviceTestItem, device and progress
 * flags, and the user's volume to restore later. Updates go through copy$default, which builds a
 * new instance in which callers replace chosen fields by clearing their mask bits. equals and
 * hashCode cover all six fields, so the state flow can tell when an update changes nothing.
 */
package app.soundtest;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

import kotlin.jvm.internal.Intrinsics;

public final class TestState {
    public final DeviceTestItem currentTest;
    public final boolean headphonesConnected;
    public final boolean isTablet;
    public final boolean selected;
    public final boolean soundFinished;
    /**
     * Volume fraction captured before the test changes it; it is restored when a result is
     * recorded.
     */
    public final float userVolume;

    static {
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public TestState(DeviceTestItem currentTest, boolean isTablet, boolean selected, boolean soundFinished, boolean headphonesConnected, float userVolume) {
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.selected = selected;
        this.soundFinished = soundFinished;
        this.headphonesConnected = headphonesConnected;
        this.userVolume = userVolume;
    }

    // Each set bit in mask keeps the corresponding value of testState
    public static TestState copy$default(TestState testState, DeviceTestItem currentTest, boolean isTablet, boolean selected, boolean soundFinished, boolean headphonesConnected, float userVolume, int mask) {
        // The bits are 1 currentTest, 2 isTablet, 4 selected, 8 soundFinished, 16
        // headphonesConnected and 32 userVolume. Example: mask 62 (2+4+8+16+32) keeps everything
        // but currentTest, so only the passed item is used.
        if ((mask & 1) != 0) {
            currentTest = testState.currentTest;
        }
        if ((mask & 2) != 0) {
            isTablet = testState.isTablet;
        }
        if ((mask & 4) != 0) {
            selected = testState.selected;
        }
        if ((mask & 8) != 0) {
            soundFinished = testState.soundFinished;
        }
        if ((mask & 16) != 0) {
            headphonesConnected = testState.headphonesConnected;
        }
        if ((mask & 32) != 0) {
            userVolume = testState.userVolume;
        }
        testState.getClass();
        return new TestState(currentTest, isTablet, selected, soundFinished, headphonesConnected, userVolume);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestState)) {
            return false;
        }
        TestState testState = (TestState) obj;
        if (!Intrinsics.areEqual(this.currentTest, testState.currentTest) || this.isTablet != testState.isTablet || this.selected != testState.selected || this.soundFinished != testState.soundFinished || this.headphonesConnected != testState.headphonesConnected) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Float.hashCode below.
        return Float.compare(this.userVolume, testState.userVolume) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from currentTest's hash times 31 and folds in each boolean as (hash +
        // Boolean.hashCode) * 31; the volume hash is added last.
        return Float.hashCode(this.userVolume) + combineHash(combineHash(combineHash(combineHash(this.currentTest.hashCode() * 31, this.isTablet), this.selected), this.soundFinished), this.headphonesConnected);
    }

    private static int combineHash(int hash, boolean value) {
        return (hash + Boolean.hashCode(value)) * 31;
    }

    @Override
    public final String toString() {
        return "State(currentTest=" + this.currentTest + ", isTablet=" + this.isTablet + ", selected=" + this.selected + ", soundFinished=" + this.soundFinished + ", headphonesConnected=" + this.headphonesConnected + ", userVolume=" + this.userVolume + ")";
    }
}
