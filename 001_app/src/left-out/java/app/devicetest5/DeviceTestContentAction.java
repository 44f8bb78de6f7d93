/*
 * Supplies two pieces of screen content for a DeviceTestViewModel, picked by kind. When R(...)
 * returns true, kind 0 passes the text H.c_2.F gives for StringResources.skipLabel() to
 * ComponentsKt.primaryButton with a TestRunnerAction of kind 0, then adds a spacer; otherwise it
 * calls U. Kind 1 hands the view model to DeviceTestScreens.deviceTestScreen.
 */
package app.devicetest5;

import D5.p_2;

import app.resources.StringResources;
import app.ui4.ComponentsKt;

import app.ui2.F_2;

import screens.DeviceTestScreens;

public final class DeviceTestContentAction implements R5.e_2 {
    /**
     * Set by the constructor that was used: 0 for the one-argument form and 1 for the two-argument
     * form.
     */
    public final int kind;
    public final DeviceTestViewModel viewModel;

    public DeviceTestContentAction(DeviceTestViewModel viewModel) {
        this.kind = 0;
        this.viewModel = viewModel;
    }

    public DeviceTestContentAction(DeviceTestViewModel viewModel, int changed) {
        this.kind = 1;
        this.viewModel = viewModel;
    }

    @Override
    public final Object d(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                F_2 composer1 = (F_2) composer;
                int i = (Integer) changed;
                if (composer1.R(i & 1, (i & 3) != 2)) {
                    String buttonText = H.c_2.F(StringResources.skipLabel(), composer1);
                    DeviceTestViewModel viewModel = this.viewModel;
                    boolean invalid = composer1.h(viewModel);
                    // The object from O is reused. A new TestRunnerAction is built and passed to
                    // j0 only when h(viewModel) returns true or O returns the d1.j_2.a marker.
                    // That action marks the current test skipped, saves it and launches job 3.
                    Object next = composer1.O();
                    if (invalid || next == d1.j_2.a) {
                        next = new TestRunnerAction(viewModel, 0);
                        composer1.j0(next);
                    }
                    ComponentsKt.primaryButton(buttonText, null, (R5.a_2) next, composer1, 0, 2);
                    ComponentsKt.spacer(0.0f, 0.0f, composer1, 0, 3);
                } else {
                    composer1.U();
                }
                return p_2.a;
            default:
                F_2 composer2 = (F_2) composer;
                ((Integer) changed).intValue();
                int c2 = d1.p_2.E(1);
                DeviceTestScreens.deviceTestScreen(this.viewModel, composer2, c2);
                return p_2.a;
        }
    }
}
