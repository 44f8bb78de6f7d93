/*
 * Draws part of the device test screen for a TestViewModel when called as an e_2 with a composer
 * and change flags. The constructor used sets the branch: the one-argument form sets kind 1, and
 * the two-argument form sets kind 0 whatever marker holds. Kind 0 draws the whole
 * DeviceTestScreen. Kind 1 draws a primary button, titled from StringResources, and then a spacer.
 */
package app.devicetest8;

import app.devicetest7.DeviceTaskAction;

import app.resources.StringResources;

import app.ui4.ComponentsKt;

import app.util.DeviceTestComposables;

import app.ui2.F_2;
import app.ui2.p_2;

import R5.e_2;

public final class TestRunAction implements e_2 {
    // 0 renders the whole test screen, 1 renders the run button with a spacer.
    public final int kind;
    public final TestViewModel viewModel;

    public TestRunAction(TestViewModel viewModel) {
        kind = 1;
        this.viewModel = viewModel;
    }

    @Override
    public final Object d(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    F_2 composer = (F_2) o;
                    int changed = p_2.E(1);
                    DeviceTestComposables.DeviceTestScreen(viewModel, composer, changed);
                    return D5.p_2.a;
                }
            default:
                {
                    F_2 composer = (F_2) o;
                    int changed = (Integer) o1;
                    // R receives bit 0 of changed and whether the low two bits differ from 2, so
                    // for changed = 2 the second argument is false. When R returns false, U is
                    // called and nothing is drawn.
                    if (composer.R(changed & 1, (changed & 3) != 2)) {
                        String title = H.c_2.F(StringResources.title(), composer);
                        TestViewModel viewModel = this.viewModel;
                        boolean changedViewModel = composer.h(viewModel);
                        Object onClick = composer.O();
                        // The click handler is cached in a composer slot. A new
                        // DeviceTaskAction(2, viewModel) is made and stored with j0 only when h
                        // reports a different viewModel or the slot holds d1.j_2.a, so
                        // recompositions reuse the same object.
                        if (changedViewModel || onClick == d1.j_2.a) {
                            onClick = new DeviceTaskAction(2, viewModel);
                            composer.j0(onClick);
                        }
                        ComponentsKt.primaryButton(title, null, (R5.a_2) onClick, composer, 0, 2);
                        ComponentsKt.spacer(0.0F, 0.0F, composer, 0, 3);
                    } else {
                        composer.U();
                    }
                    return D5.p_2.a;
                }
        }
    }

    public TestRunAction(TestViewModel viewModel, int marker) {
        kind = 0;
        this.viewModel = viewModel;
    }
}
