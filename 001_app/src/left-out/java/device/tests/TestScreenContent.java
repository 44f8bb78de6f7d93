/*
 * A two-role content function picked by constructor. The one-argument form (kind 0) draws
 * ResultButtons wired to two ResultAction callbacks. The two-argument form (kind 1) draws the
 * whole TestScreen for the view model.
 */
package device.tests;

import D5.p_2;

import app.screens.TestScreenKt;

import app.ui4.ComponentsKt;

import app.ui2.F_2;

public final class TestScreenContent implements R5.e_2 {
    // 0: result buttons, 1: whole test screen
    public final int kind;
    public final TestViewModel viewModel;

    public TestScreenContent(TestViewModel testViewModel) {
        this.kind = 0;
        this.viewModel = testViewModel;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                F_2 composer = (F_2) obj;
                int changed = ((Integer) obj2).intValue();
                // When composer.R returns false, the button setup is skipped and only composer.U
                // is called.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    TestViewModel testViewModel = this.viewModel;
                    // A ResultAction is made and stored with j0 only when h reports a change for
                    // this view model or O returns the d1.j_2.a marker; otherwise the stored
                    // object is reused, so the buttons get the same callback across passes.
                    boolean modelChanged = composer.h(testViewModel);
                    Object remembered = composer.O();
                    d1.c_2 empty = d1.j_2.a;
                    if (modelChanged || remembered == empty) {
                        // Kind 0 records DAMAGED when invoked; the second slot uses kind 1, which
                        // records PASS.
                        remembered = new ResultAction(testViewModel, 0);
                        composer.j0(remembered);
                    }
                    R5.a_2 onDamaged = (R5.a_2) remembered;
                    boolean modelChanged2 = composer.h(testViewModel);
                    Object remembered2 = composer.O();
                    if (modelChanged2 || remembered2 == empty) {
                        remembered2 = new ResultAction(testViewModel, 1);
                        composer.j0(remembered2);
                    }
                    // The DAMAGED action goes in the third argument and the PASS action in the
                    // fourth; 51 and the two false flags are passed unchanged.
                    ComponentsKt.ResultButtons(false, false, onDamaged, (R5.a_2) remembered2, null, null, composer, 0, 51);
                } else {
                    composer.U();
                }
                return p_2.a;
            default:
                F_2 composer2 = (F_2) obj;
                ((Integer) obj2).getClass();
                int flags = d1.p_2.E(1);
                TestScreenKt.TestScreen(this.viewModel, composer2, flags);
                return p_2.a;
        }
    }

    /**
     * The int argument is ignored: this constructor always yields kind 1.
     */
    public TestScreenContent(TestViewModel testViewModel, int i) {
        this.kind = 1;
        this.viewModel = testViewModel;
    }
}
