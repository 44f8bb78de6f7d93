/*
 * Snapshot of the touchscreen test: the item under test, device type, grid size, time limit and
 * time left, per-cell touch flags and whether all are touched. Changes go through copy, whose mask
 * picks which fields survive from the old instance. equals and hashCode cover all eight fields,
 * and MutableStateFlow compares values with equals, so a copy equal to the current state does not
 * notify collectors.
 */
package app.devicetest9;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable snapshot of the touchscreen test. Updates in this code build a new instance through
 * copy. timeout and remainingTime are in milliseconds.
 */
public final class TestState {
    public final boolean allTouched;
    /**
     * One flag per cell in row-major order, index cols * row + col, as CanvasGridDrawer reads it.
     */
    public final List<Boolean> cellTouched;
    public final int cols;
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final long remainingTime;
    public final int rows;
    public final long timeout;

    static {
        // Reading DeviceTestItem.Companion forces DeviceTestItem to initialise whenever TestState
        // does.
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public TestState(DeviceTestItem currentTest, boolean isTablet, int rows, int cols, long timeout, long remainingTime, List<Boolean> cellTouched, boolean allTouched) {
        Intrinsics.checkNotNullParameter(cellTouched, "cellTouched");
        this.currentTest = currentTest;
        this.isTablet = isTablet;
        this.rows = rows;
        this.cols = cols;
        this.timeout = timeout;
        this.remainingTime = remainingTime;
        this.cellTouched = cellTouched;
        this.allTouched = allTouched;
    }

    /**
     * A set mask bit keeps the old field and a clear bit takes the argument: 1 currentTest, 2
     * isTablet, 4 rows, 8 cols, 16 timeout, 32 remainingTime, 64 cellTouched, 128 allTouched. E.g.
     * 254 replaces only currentTest, and 255 keeps everything.
     */
    public static TestState copy(TestState testState, DeviceTestItem currentTest, boolean isTablet, int rows, int cols, long timeout, long remainingTime, ArrayList cellTouched, boolean allTouched, int mask) {
        DeviceTestItem newCurrentTest = (mask & 1) != 0 ? testState.currentTest : currentTest;
        boolean newIsTablet = (mask & 2) != 0 ? testState.isTablet : isTablet;
        int newRows = (mask & 4) != 0 ? testState.rows : rows;
        int newCols = (mask & 8) != 0 ? testState.cols : cols;
        long newTimeout = (mask & 16) != 0 ? testState.timeout : timeout;
        long newRemainingTime = (mask & 32) != 0 ? testState.remainingTime : remainingTime;
        List newCellTouched = (mask & 64) != 0 ? testState.cellTouched : cellTouched;
        boolean newAllTouched = (mask & 128) != 0 ? testState.allTouched : allTouched;
        // With mask 0 nothing above reads testState, so this call is what makes a null testState
        // throw NullPointerException.
        testState.getClass();
        // Fails when the resulting cellTouched is null, e.g. a mask without bit 64 and a null
        // argument.
        Intrinsics.checkNotNullParameter(newCellTouched, "cellTouched");
        return new TestState(newCurrentTest, newIsTablet, newRows, newCols, newTimeout, newRemainingTime, newCellTouched, newAllTouched);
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
        // cellTouched compares element by element through List.equals, so two distinct lists with
        // the same flags are equal.
        if (!Intrinsics.areEqual(this.currentTest, testState.currentTest) || this.isTablet != testState.isTablet || this.rows != testState.rows || this.cols != testState.cols || this.timeout != testState.timeout || this.remainingTime != testState.remainingTime || !Intrinsics.areEqual(this.cellTouched, testState.cellTouched) || this.allTouched != testState.allTouched) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order equals checks them, with multiplier 31 and wrapping on
        // overflow, so states equal under equals hash alike.
        int tabletHash = (this.currentTest.hashCode() * 31 + Boolean.hashCode(this.isTablet)) * 31;
        int gridHash = ((tabletHash + this.rows) * 31 + this.cols) * 31;
        return Boolean.hashCode(this.allTouched) + ((this.cellTouched.hashCode() + ((gridHash + Long.hashCode(this.timeout)) * 31 + Long.hashCode(this.remainingTime)) * 31) * 31);
    }

    @Override
    public final String toString() {
        // Both durations are printed in milliseconds.
        String timeoutText = this.timeout + "ms";
        String remainingTimeText = this.remainingTime + "ms";
        // The printed name is State, not TestState.
        StringBuilder sb = new StringBuilder("State(currentTest=");
        sb.append(this.currentTest);
        sb.append(", isTablet=");
        sb.append(this.isTablet);
        sb.append(", rows=");
        sb.append(this.rows);
        sb.append(", cols=");
        sb.append(this.cols);
        sb.append(", timeout=");
        sb.append(timeoutText);
        sb.append(", remainingTime=");
        sb.append(remainingTimeText);
        sb.append(", cellTouched=");
        sb.append(this.cellTouched);
        sb.append(", allTouched=");
        sb.append(this.allTouched);
        sb.append(")");
        return sb.toString();
    }
}
