/*
 * Immutable holder of the lens list's state: every field is public and final, so a change builds a
 * new instance through copy. The lists are untyped, and callers cast them to their element type.
 */
package app.cameratest;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.DeviceTestItem2;

import java.util.List;

/**
 * State of the rear-camera lens list (DeviceTestViewModel): the selected test, the tablet flag and
 * its lens items with the selected one. Replaced as a whole through copy.
 */
public final class ViewState {
    public final List tests;
    public final DeviceTestItem selectedTest;
    public final boolean isTablet;
    public final List individualTests;
    public final DeviceTestItem2 selectedIndividual;

    public ViewState(List tests, DeviceTestItem selectedTest, boolean isTablet, List individualTests, DeviceTestItem2 selectedIndividual) {
        this.tests = tests;
        this.selectedTest = selectedTest;
        this.isTablet = isTablet;
        this.individualTests = individualTests;
        this.selectedIndividual = selectedIndividual;
    }

    /**
     * Each set bit of mask keeps the old field instead of the argument: 2 selectedTest, 4 isTablet,
     * 8 individualTests, 16 selectedIndividual; tests (bit 1) is always kept.
     */
    public static ViewState copy(ViewState state, DeviceTestItem selectedTest, boolean isTablet, List individualTests, DeviceTestItem2 selectedIndividual, int mask) {
        // Example: mask 6 (2 | 4) keeps the old selectedTest and isTablet and takes
        // individualTests and selectedIndividual from the arguments. Mask 0 takes all four
        // arguments, and the old tests list carries over either way.
        return new ViewState(state.tests,
                (mask & 2) != 0 ? state.selectedTest : selectedTest,
                (mask & 4) != 0 ? state.isTablet : isTablet,
                (mask & 8) != 0 ? state.individualTests : individualTests,
                (mask & 16) != 0 ? state.selectedIndividual : selectedIndividual);
    }
}
