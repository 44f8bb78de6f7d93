/*
 * Binds one set of camera test screen arguments so that a composable call can be replayed later
 * with only a Composer. The constructor stores the values, and invoke forwards them to
 * GameCoroutine.CameraTestScreen together with the stored flags and a changed-flags value computed
 * on each call, then returns Unit.
 */
package app.cameratest;

import screen.GameCoroutine;
import base.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;
import diagnostic.model.CameraFacing;
import graphics.canvas.CapturedImage;
import lens.CameraLens;

public final class CameraTestScreenAction implements Function2 {
    public final boolean permissionGranted;
    public final boolean isTablet;
    public final CameraFacing cameraFacing;
    public final CapturedImage imageResult;
    public final CameraLens selectedCamera;
    public final boolean showCapture;
    public final boolean isIos;
    public final Function1 onStartTest;
    public final Function1 onStopTest;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function1 onCapture;
    /**
     * Passed unchanged as the last argument of each CameraTestScreen call, while the changed-flags
     * argument is recomputed on every call.
     */
    public final int flags;

    public CameraTestScreenAction(boolean permissionGranted, boolean isTablet, CameraFacing cameraFacing, CapturedImage imageResult, CameraLens selectedCamera, boolean showCapture, boolean isIos, Function1 onStartTest, Function1 onStopTest, Function0 onBack, Function0 onNext, Function1 onCapture, int unused, int flags) {
        this.permissionGranted = permissionGranted;
        this.isTablet = isTablet;
        this.cameraFacing = cameraFacing;
        this.imageResult = imageResult;
        this.selectedCamera = selectedCamera;
        this.showCapture = showCapture;
        this.isIos = isIos;
        this.onStartTest = onStartTest;
        this.onStopTest = onStopTest;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onCapture = onCapture;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = ChangedFlagsKt.updateChangedFlags(1);
        GameCoroutine.CameraTestScreen(this.permissionGranted, this.isTablet, this.cameraFacing, this.imageResult, this.selectedCamera, this.showCapture, this.isIos, this.onStartTest, this.onStopTest, this.onBack, this.onNext, this.onCapture, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
