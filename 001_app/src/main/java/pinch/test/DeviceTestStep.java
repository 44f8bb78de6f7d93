/*
 * Holds the arguments of one device test step so Compose can run that step's content again. invoke
 * treats its first argument as the Composer, does not read the second, and calls
 * PinchComposables.DeviceTestStepContent with the stored isTablet, testStarted, isPinching, scale,
 * touchPoints and onTouch in that order.
 */
package pinch.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/**
 * Composable content lambda that renders the device test step with the captured values.
 */
public final class DeviceTestStep implements kotlin.jvm.functions.Function2 {
    public final boolean isTablet;
    public final boolean testStarted;
    public final boolean isPinching;
    public final float scale;
    public final List touchPoints;
    public final kotlin.jvm.functions.Function2 onTouch;

    public DeviceTestStep(boolean isTablet, boolean testStarted, boolean isPinching, float scale, List touchPoints, kotlin.jvm.functions.Function2 onTouch, int changed) {
        this.isTablet = isTablet;
        this.testStarted = testStarted;
        this.isPinching = isPinching;
        this.scale = scale;
        this.touchPoints = touchPoints;
        this.onTouch = onTouch;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Each invocation asks updateChangedFlags(1) for a new flag word rather than reading one
        // stored in this object.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PinchComposables.DeviceTestStepContent(this.isTablet, this.testStarted, this.isPinching, this.scale, this.touchPoints, this.onTouch, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
