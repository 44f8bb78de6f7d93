package pinch.test;

import app.pinch.PinchComposables;

import java.util.List;

/**
 * Composable content lambda that renders the device test step with the captured values.
 */
public final class DeviceTestStep implements R5.e_2 {
    public final boolean isTablet;
    public final boolean testStarted;
    public final boolean isPinching;
    public final float scale;
    public final List touchPoints;
    public final R5.e_2 onTouch;

    /**
     * Values are captured when the lambda is built, so rendering uses that snapshot even if the
     * state moves on. changed is not stored.
     */
    public DeviceTestStep(boolean isTablet, boolean testStarted, boolean isPinching, float scale, List touchPoints, R5.e_2 onTouch, int changed) {
        this.isTablet = isTablet;
        this.testStarted = testStarted;
        this.isPinching = isPinching;
        this.scale = scale;
        this.touchPoints = touchPoints;
        this.onTouch = onTouch;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        app.ui2.F_2 composer = (app.ui2.F_2) obj;
        int updateChangedFlags = d1.p_2.E(1);
        // Passes the captured fields unchanged, with onTouch forwarded for the content to call.
        PinchComposables.DeviceTestStepContent(this.isTablet, this.testStarted, this.isPinching, this.scale, this.touchPoints, this.onTouch, composer, updateChangedFlags);
        return D5.p_2.a;
    }
}
