/*
 * Composable body that draws the shadow and position view from a fixed snapshot: tablet flag, four
 * corner-touched flags and the x and y position. invoke forwards all of these to
 * DrawHelpers.ShadowWrapper.
 */
package app.devicecheck;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;

import base.Unit;

import drawing.DrawHelpers;

import functions.Function2;

public final class ShadowLambda implements Function2 {

    public final boolean isTablet;
    public final boolean touchedTopLeft;
    public final boolean touchedTopRight;
    public final boolean touchedBottomLeft;
    public final boolean touchedBottomRight;
    public final float positionX;
    public final float positionY;

    /**
     * touchedTopRight comes before touchedTopLeft, and ShadowWrapper is called with the flags in
     * that same order.
     */
    public ShadowLambda(boolean isTablet, boolean touchedTopRight, boolean touchedTopLeft, boolean touchedBottomLeft, boolean touchedBottomRight, float positionX, float positionY, int flags) {
        this.isTablet = isTablet;
        this.touchedTopRight = touchedTopRight;
        this.touchedTopLeft = touchedTopLeft;
        this.touchedBottomLeft = touchedBottomLeft;
        this.touchedBottomRight = touchedBottomRight;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The caller's changed value is only null-checked; ShadowWrapper always gets
        // changedFlags(1).
        int flags = ChangedFlagsKt.changedFlags(1);
        DrawHelpers.ShadowWrapper(this.isTablet, this.touchedTopRight, this.touchedTopLeft, this.touchedBottomLeft, this.touchedBottomRight, this.positionX, this.positionY, composer, flags);
        return Unit.INSTANCE;
    }
}
