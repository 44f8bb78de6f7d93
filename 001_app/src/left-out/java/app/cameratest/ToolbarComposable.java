/*
 * Builds the camera test toolbar pieces as composable lambdas over one view model. One branch
 * draws the result panel with fail and pass actions; the other calls CameraTestToolbar.
 */
package app.cameratest;

import app.screens.CameraTestScreenKt;
import app.ui4.ComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarComposable implements Function2 {

    public final int switchId;
    public final CameraTestViewModel owner;

    /**
     * The one-argument constructor selects the result panel branch; the two-argument one selects
     * the CameraTestToolbar branch whatever id is given.
     */
    public ToolbarComposable(CameraTestViewModel vm) {

        this.switchId = 0;
        this.owner = vm;
    }

    public ToolbarComposable(CameraTestViewModel vm, int id) {

        this.switchId = 1;
        this.owner = vm;
    }

    @Override
    public final Object invoke(Object c, Object i) {

        switch(this.switchId) {

            case 0:

                app.ui2.F_2 composer = (app.ui2.F_2)c;
                int i2 = ((Integer)i).intValue();
                if(composer.R(i2 & 1, (i2 & 3) != 2)) {

                    CameraTestViewModel viewModel = this.owner;
                    boolean chg = composer.h(viewModel);
                    Object end = composer.O();
                    Object next = d1.j_2.a;

                    // Cached like the pass action below: it is rebuilt only when h reports the
                    // owner changed or O returns the d1.j_2.a marker.
                    if ((chg) || (end == next)) {

                        end = new ActionRunner(viewModel, 1);
                        composer.j0(end);
                    }

                    Function0 fail = (Function0) end;

                    CameraTestViewModel viewModel2 = this.owner;
                    boolean chg2 = composer.h(viewModel2);
                    Object end2 = composer.O();

                    if ((chg2) || (end2 == next)) {

                        end2 = new ActionRunner(viewModel2, 2);
                        composer.j0(end2);
                    }

                    Function0 pass = (Function0) end2;
                    // ActionRunner 1 calls submitResult(false) and ActionRunner 2 calls
                    // submitResult(true), so the third argument fails the test and the fourth
                    // passes it.
                    ComponentsKt.resultPanel(false, false, fail, pass, null, null, composer, 0, 51);
                } else {

                    composer.U();
                }

                return Unit.INSTANCE;

            default:

                app.ui2.F_2 co = (app.ui2.F_2)c;
                int i5 = d1.p_2.E(1);
                CameraTestScreenKt.CameraTestToolbar(owner, co, i5);
                return Unit.INSTANCE;
        }
    }
}
