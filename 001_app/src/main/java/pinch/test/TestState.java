/*
 * An immutable snapshot of the pinch test screen. Every change builds a new instance with
 * copy$default and swaps it into a MutableStateFlow. copy$default takes a bit mask in which a set
 * bit keeps the old field and a clear bit takes the passed argument. Equality and hashing are by
 * value over the eight fields, with the fixed scale bounds 1.0 and 4.5 folded in as constants.
 * StateFlow compares by equals, so it treats two snapshots with the same values as unchanged.
 */
package pinch.test;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * State of the pinch test screen.
 *
 * - `currentTest`: the device test item being run.
 * - `isTablet`: whether the device is a tablet.
 * - `timeout` / `remainingTime`: durations of the test, in milliseconds.
 * - `touchPoints`: latest touch points.
 * - `scale`: current pinch scale, kept within the fixed range 1.0 to 4.5.
 * - `testStarted`: set once the first touch arrives.
 * - `isPinching`: true while at least two pointers are down.
 */
public final class TestState {
    public final DeviceTestItem currentTest;
    public final boolean isPinching;
    public final boolean isTablet;
    public final long remainingTime;
    public final float scale;
    public final boolean testStarted;
    public final long timeout;
    public final List touchPoints;

    static {
        // Touches the companion of DeviceTestItem when this class is initialised
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    /**
     * Only touchPoints is checked for null here; currentTest is not checked.
     */
    public TestState(DeviceTestItem currentTest, boolean isTablet, long timeout, long remainingTime, List touchPoints, float scale, boolean testStarted, boolean isPinching) {
        Intrinsics.checkNotNullParameter(touchPoints, "touchPoints");
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.timeout = timeout;
        this.remainingTime = remainingTime;
        this.touchPoints = touchPoints;
        this.scale = scale;
        this.testStarted = testStarted;
        this.isPinching = isPinching;
    }

    /**
     * The bit values are 1 currentTest, 2 isTablet, 4 timeout, 8 remainingTime, 16 touchPoints, 32
     * scale, 256 testStarted and 512 isPinching; 64 and 128 select no field. For example, 1022
     * keeps everything but currentTest, and 1007 keeps everything but touchPoints.
     */
    public static TestState copy$default(TestState testState, DeviceTestItem currentTest, boolean isTablet, long timeout, long remainingTime, List touchPoints, float scale, boolean testStarted, boolean isPinching, int i) {
        DeviceTestItem currentTest2 = (i & 1) != 0 ? testState.currentTest : currentTest;
        boolean isTablet2 = (i & 2) != 0 ? testState.isTablet : isTablet;
        long timeout2 = (i & 4) != 0 ? testState.timeout : timeout;
        long remainingTime2 = (i & 8) != 0 ? testState.remainingTime : remainingTime;
        List touchPoints2 = (i & 16) != 0 ? testState.touchPoints : touchPoints;
        float scale2 = (i & 32) != 0 ? testState.scale : scale;
        boolean testStarted2 = (i & 256) != 0 ? testState.testStarted : testStarted;
        boolean isPinching2 = (i & 512) != 0 ? testState.isPinching : isPinching;
        // The check runs on the chosen list, so a null touchPoints argument passes whenever bit 16
        // keeps the old list.
        Intrinsics.checkNotNullParameter(touchPoints2, "touchPoints");
        return new TestState(currentTest2, isTablet2, timeout2, remainingTime2, touchPoints2, scale2, testStarted2, isPinching2);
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
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // currentTest must be non-null here, or the call throws NullPointerException.
        if (this.currentTest.equals(testState.currentTest) && this.isTablet == testState.isTablet && this.timeout == testState.timeout && this.remainingTime == testState.remainingTime && Intrinsics.areEqual(this.touchPoints, testState.touchPoints) && Float.compare(this.scale, testState.scale) == 0
                && Float.compare(1.0f, 1.0f) == 0 && Float.compare(4.5f, 4.5f) == 0 && this.testStarted == testState.testStarted && this.isPinching == testState.isPinching) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31. The constant 1.0 and
        // 4.5 terms add the same amount to every instance, so equal states still hash equally.
        int hashTablet = (this.currentTest.hashCode() * 31 + Boolean.hashCode(this.isTablet)) * 31;
        int hashDurations = ((hashTablet + Long.hashCode(this.timeout)) * 31 + Long.hashCode(this.remainingTime)) * 31;
        int hashPoints = (this.touchPoints.hashCode() + hashDurations) * 31;
        int hashScales = (((hashPoints + Float.hashCode(this.scale)) * 31 + Float.hashCode(1.0f)) * 31 + Float.hashCode(4.5f)) * 31;
        int hashStarted = (hashScales + Boolean.hashCode(this.testStarted)) * 31;
        return Boolean.hashCode(this.isPinching) + hashStarted;
    }

    @Override
    public final String toString() {
        // Durations print with an ms suffix, for example 65000ms, and the scale bounds print as
        // fixed text.
        String timeoutText = this.timeout + "ms";
        String remainingTimeText = this.remainingTime + "ms";
        return "State(currentTest=" + this.currentTest + ", isTablet=" + this.isTablet + ", timeout=" + timeoutText + ", remainingTime=" + remainingTimeText + ", touchPoints=" + this.touchPoints + ", scale=" + this.scale + ", minScale=1.0, maxScale=4.5, testStarted=" + this.testStarted + ", isPinching=" + this.isPinching + ")";
    }
}
