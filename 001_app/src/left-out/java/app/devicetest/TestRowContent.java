/*
 * Captures the arguments of one DeviceTestItemCard call at construction and replays them in d,
 * taking the composer from obj.
 */
package app.devicetest;

import app.ui2.F_2;
import app.ui2.p_2;

import app.util.DeviceTestComposables;

import diagnostic.model.IndividualDeviceTestItem;

public final class TestRowContent implements R5.e_2 {
    public final IndividualDeviceTestItem currentTest;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final boolean isTablet;
    public final R5.c_2 onRetry;
    public final R5.c_2 onTestClick;

    /**
     * The three booleans map in order to isTablet, isSelected and isEnabled, followed by the test
     * and the two callbacks.
     */
    public TestRowContent(boolean z, boolean z2, boolean z3, IndividualDeviceTestItem individualTest, R5.c_2 function1, R5.c_2 function12, int i) {
        this.isTablet = z;
        this.isSelected = z2;
        this.isEnabled = z3;
        this.currentTest = individualTest;
        this.onTestClick = function1;
        this.onRetry = function12;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        int updateChangedFlags = p_2.E(1);
        DeviceTestComposables.DeviceTestItemCard(this.isTablet, this.isSelected, this.isEnabled, this.currentTest, this.onTestClick, this.onRetry, (F_2) obj, updateChangedFlags);
        return D5.p_2.a;
    }
}
