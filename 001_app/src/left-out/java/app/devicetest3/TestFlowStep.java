/*
 * Two-argument callback tied to one DeviceTestViewModel, whose kind is fixed by the constructor
 * used. It casts its first argument to F_2 and its second to a Number. Kind 0 passes
 * ComponentsKt.failureButtons one ResetAndLaunchAction that reports DAMAGED and one that restarts
 * the test. Kind 1 calls DeviceTestScreen.show for the view model.
 */
package app.devicetest3;

import D5.p_2;

import app.ui4.ComponentsKt;

import app.ui2.F_2;

import screens.DeviceTestScreen;

public final class TestFlowStep implements R5.e_2 {
    /**
     * 0 from the one-argument constructor, 1 from the two-argument one; d switches on it.
     */
    public final int kind;
    public final DeviceTestViewModel owner;

    public TestFlowStep(DeviceTestViewModel deviceTestViewModel) {
        this.kind = 0;
        this.owner = deviceTestViewModel;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        F_2 composer = (F_2) obj;
        int intValue = ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    DeviceTestViewModel deviceTestViewModel = this.owner;
                    boolean changed = composer.h(deviceTestViewModel);
                    Object rememberedValue = composer.O();
                    Object obj3 = d1.j_2.a;
                    // A new action is built and passed to composer.j0 only if
                    // composer.h(viewModel) is true or composer.O() returned d1.j_2.a; otherwise
                    // the object from composer.O() is reused.
                    if (changed || rememberedValue == obj3) {
                        rememberedValue = new ResetAndLaunchAction(deviceTestViewModel, 1);
                        composer.j0(rememberedValue);
                    }
                    R5.a_2 function0 = (R5.a_2) rememberedValue;
                    boolean changed2 = composer.h(deviceTestViewModel);
                    Object rememberedValue2 = composer.O();
                    if (changed2 || rememberedValue2 == obj3) {
                        rememberedValue2 = new ResetAndLaunchAction(deviceTestViewModel, 0);
                        composer.j0(rememberedValue2);
                    }
                    // Order matters: the first argument is the kind 1 action (reportResult
                    // DAMAGED), the second the kind 0 action (resetState and launchTests).
                    ComponentsKt.failureButtons(function0, (R5.a_2) rememberedValue2, composer, 0, 0);
                } else {
                    composer.U();
                }
                return p_2.a;
            default:
                ((Number) obj2).intValue();
                DeviceTestScreen.show(this.owner, composer, d1.p_2.E(1));
                return p_2.a;
        }
    }

    /**
     * The int is not stored; calling this overload is what gives kind 1.
     */
    public TestFlowStep(DeviceTestViewModel deviceTestViewModel, int i) {
        this.kind = 1;
        this.owner = deviceTestViewModel;
    }
}
