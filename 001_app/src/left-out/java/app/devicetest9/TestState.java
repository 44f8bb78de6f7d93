package app.devicetest9;

import b6.a_2;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItemCompanion;

import java.util.ArrayList;
import java.util.List;

import n.D_2;

/**
 * Immutable snapshot of the touchscreen test. Updates in this code build a new instance through
 * copy.
 */
public final class TestState {
    public final boolean allTouched;
    public final List<Boolean> cellTouched;
    public final int cols;
    public final DeviceTestItem currentTest;
    public final boolean isTablet;
    public final long remainingTime;
    public final int rows;
    public final long timeout;

    static {
        DeviceTestItemCompanion companion = DeviceTestItem.Companion;
    }

    public TestState(DeviceTestItem currentTest, boolean isTablet, int rows, int cols, long timeout, long remainingTime, List<Boolean> cellTouched, boolean allTouched) {
        S5.i_2.e(cellTouched, "cellTouched");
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
     * Each set bit in mask keeps the existing field instead of the argument: 1 currentTest, 2
     * isTablet, 4 rows, 8 cols, 16 timeout, 32 remainingTime, 64 cellTouched, 128 allTouched. For
     * example, 225 = 1+32+64+128 keeps currentTest, remainingTime, cellTouched and allTouched, and
     * replaces the other four.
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
        testState.getClass();
        // The check runs on the merged value, so a null cellTouched argument passes only when bit
        // 64 is set.
        S5.i_2.e(newCellTouched, "cellTouched");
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
        if (!S5.i_2.a(this.currentTest, testState.currentTest) || this.isTablet != testState.isTablet || this.rows != testState.rows || this.cols != testState.cols || !a_2.d(this.timeout, testState.timeout) || !a_2.d(this.remainingTime, testState.remainingTime) || !S5.i_2.a(this.cellTouched, testState.cellTouched) || this.allTouched != testState.allTouched) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same eight fields that equals compares, so equal states hash alike.
        int tabletHash = D_2.d(this.currentTest.hashCode() * 31, 31, this.isTablet);
        int gridHash = D_2.b(this.cols, D_2.b(this.rows, tabletHash, 31), 31);
        R2.g_2 durationCompanion = a_2.T;
        return Boolean.hashCode(this.allTouched) + ((this.cellTouched.hashCode() + D_2.c(D_2.c(gridHash, 31, this.timeout), 31, this.remainingTime)) * 31);
    }

    @Override
    public final String toString() {
        // Both durations are formatted through a_2.i, not printed as raw longs.
        String timeoutText = a_2.i(this.timeout);
        String remainingTimeText = a_2.i(this.remainingTime);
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
