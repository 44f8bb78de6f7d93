/*
 * Captures every argument of CameraTestScreen so the screen can be invoked again later as a
 * two-argument composable lambda.
 */
package app.cameratest;

import app.camera.ResultSource;
import app.screens.CameraTestScreenKt;
import diagnostic.model.CameraFacing;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TestScreenComposable implements Function2 {

    public final boolean showDetails;
    /**
     * Holds the CameraFacing passed to CameraTestScreen as its second argument.
     */
    public final CameraFacing testState;
    public final ResultSource resultSource;
    public final boolean isSelected;
    public final Function1 onSelect;
    public final Function0 onRun;
    public final Function1 onCancel;
    public final int changedFlags;

    public TestScreenComposable(boolean showDetails, CameraFacing ctFlips, ResultSource camera, boolean sel, Function1 selFun, Function0 runFun, Function1 cancelFun, int changed) {

        this.showDetails = showDetails;
        this.testState = ctFlips;
        this.resultSource = camera;
        this.isSelected = sel;
        this.onSelect = selFun;
        this.onRun = runFun;
        this.onCancel = cancelFun;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {

        app.ui2.F_2 resTxt = (app.ui2.F_2)composerArg;
        // Calling getClass makes a null second argument throw NullPointerException; its value is
        // otherwise unused.
        changedArg.getClass();
        // The stored flags, with their lowest bit set, go through d1.p_2.E, and the result becomes
        // the flags argument of the repeated call.
        int res = d1.p_2.E(this.changedFlags | 1);
        CameraTestScreenKt.CameraTestScreen(this.showDetails, this.testState, this.resultSource, this.isSelected, this.onSelect, this.onRun, this.onCancel, resTxt, res);
        return Unit.INSTANCE;
    }
}
