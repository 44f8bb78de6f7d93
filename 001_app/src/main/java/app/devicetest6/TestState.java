/*
 * Value type for the device test screen, holding the test item, tablet flag, both durations, touch
 * points and the started flag. Callers build copy masks by clearing the bits of the fields they
 * change: 62 replaces currentTest, 61 replaces isTablet, 31 replaces testStarted and 47 replaces
 * touchPoints. equals and hashCode use the same fields, and toString prints both durations with an
 * ms suffix.
 */
package app.devicetest6;

import java.util.List;

import diagnostic.model.DeviceTestItemCompanion;
import diagnostic.model.DeviceTestItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable. Every change goes through copy inside a compareAndSet retry loop, so each writer
 * rebuilds from the value it read. timeout and remainingTime are in milliseconds.
 */
public final class TestState {
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final long timeout;
    public final long remainingTime;
    /**
     * Must not be null; both the constructor and copy check it.
     */
    public final List touchPoints;
    public final boolean testStarted;

    static {
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public TestState(DeviceTestItem currentTest, boolean isTablet, long timeout, long remainingTime, List touchPoints, boolean testStarted) {
        // touchPoints is the only field that is null-checked.
        Intrinsics.checkNotNullParameter(touchPoints, "touchPoints");
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.timeout = timeout;
        this.remainingTime = remainingTime;
        this.touchPoints = touchPoints;
        this.testStarted = testStarted;
    }

    // Each set bit in the mask keeps the value of testState for that field, in declaration order.
    public static TestState copy(TestState testState, DeviceTestItem deviceTestItem, boolean z, long j, long j2, List list, boolean z2, int i) {
        // Worked example: mask 62 is binary 111110, so bit 1 is clear. deviceTestItem is used as
        // passed, and the other five fields come from testState.
        if ((i & 1) != 0) {
            deviceTestItem = testState.currentTest;
        }
        if ((i & 2) != 0) {
            z = testState.isTablet;
        }
        if ((i & 4) != 0) {
            j = testState.timeout;
        }
        if ((i & 8) != 0) {
            j2 = testState.remainingTime;
        }
        if ((i & 16) != 0) {
            list = testState.touchPoints;
        }
        if ((i & 32) != 0) {
            z2 = testState.testStarted;
        }
        // getClass makes a null testState fail here even when the mask is 0 and no field was read
        // from it.
        testState.getClass();
        // With bit 16 clear, the list passed in is used and must not be null.
        Intrinsics.checkNotNullParameter(list, "touchPoints");
        return new TestState(deviceTestItem, z, j, j2, list, z2);
    }

    /**
     * All six fields take part, matching hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestState)) {
            return false;
        }
        TestState testState = (TestState) obj;
        // areEqual counts two null items as equal.
        if (!Intrinsics.areEqual(this.currentTest, testState.currentTest)) {
            return false;
        }
        boolean z = this.isTablet;
        if (z != testState.isTablet) {
            return false;
        }
        long j = this.timeout;
        if (j != testState.timeout) {
            return false;
        }
        long j2 = this.remainingTime;
        if (j2 != testState.remainingTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.touchPoints, testState.touchPoints)) {
            return false;
        }
        return this.testStarted == testState.testStarted;
    }

    @Override
    public final int hashCode() {
        int d;
        int c;
        // Fields are folded in declaration order with multiplier 31, so states that are equal give
        // equal hashes.
        d = (this.currentTest.hashCode() * 31 + Boolean.hashCode(this.isTablet)) * 31;
        c = ((d + Long.hashCode(this.timeout)) * 31 + Long.hashCode(this.remainingTime)) * 31;
        return Boolean.hashCode(this.testStarted) + ((this.touchPoints.hashCode() + c) * 31);
    }

    @Override
    public final String toString() {
        // Durations are shown in milliseconds.
        String temp1 = this.timeout + "ms";
        String temp2 = this.remainingTime + "ms";
        List list = this.touchPoints;
        // Output starts with "State(" and lists the fields in declaration order.
        StringBuilder sb = new StringBuilder("State(currentTest=");
        sb.append(this.currentTest);
        sb.append(", isTablet=");
        sb.append(this.isTablet);
        sb.append(", timeout=");
        sb.append(temp1);
        sb.append(", remainingTime=");
        sb.append(temp2);
        sb.append(", touchPoints=");
        sb.append(list);
        sb.append(", testStarted=");
        sb.append(this.testStarted);
        sb.append(")");
        return sb.toString();
    }
}
