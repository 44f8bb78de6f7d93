/*
 * Draws a canvas frame made of four corner marks and one small circle. invoke takes the DrawScope
 * and works out a corner area that is the canvas shrunk by cornerSize. It calls drawCorner at
 * rotations 0, 90, 180 and 270, each with its own boolean flag. It then places a circle away from
 * the canvas center by offsetX and offsetY, both scaled by half the canvas width less strokeWidth.
 */
package app.devicecheck;

import base.Unit;

import canvas.DrawScope;

import checks.Intrinsics;

import graphics.canvas.ComposeColorUtils;

import drawing.DrawHelpers;

import functions.Function1;

import size.SizeUtils;

public final class BorderDrawer implements Function1 {

    public final float strokeWidth;
    public final float cornerSize;
    /**
     * corner0 to corner270 each go to the drawCorner call whose rotation matches the field's
     * suffix.
     */
    public final boolean corner0;
    public final boolean corner90;
    public final boolean corner180;
    public final boolean corner270;
    /**
     * offsetX and offsetY are multiplied by the travel distance computed in invoke, so 0 on both
     * axes puts the circle at the canvas center.
     */
    public final float offsetX;
    public final float offsetY;

    public BorderDrawer(float strokeWidth, float cornerSize, boolean corner0, boolean corner90, boolean corner180, boolean corner270, float offsetX, float offsetY) {
        this.strokeWidth = strokeWidth;
        this.cornerSize = cornerSize;
        this.corner0 = corner0;
        this.corner90 = corner90;
        this.corner180 = corner180;
        this.corner270 = corner270;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        DrawScope drawScope = (DrawScope) scopeArg;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        // Travel distance for the circle on both axes, taken from the width alone. For example, a
        // canvas 400 wide with strokeWidth 10 gives 200 - 10 = 190.
        float width = (SizeUtils.getWidth(drawScope.getSize()) / 2.0f) - this.strokeWidth;
        float cornerSize = this.cornerSize;
        float halfCorner = cornerSize / 2.0f;
        float canvasWidth = Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
        // Doubling halfCorner gives cornerSize again, so each axis of the corner area shrinks by
        // cornerSize. For example, 400 x 800 with cornerSize 40 gives 360 x 760.
        float inset = 2 * halfCorner;
        // The height is read from the low 32 bits of the packed size.
        float innerHeight = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) - inset;
        // Width and height packed into one long, width in the high 32 bits.
        long innerSize = ((long) Float.floatToRawIntBits(canvasWidth - inset) << 32) | (Float.floatToRawIntBits(innerHeight) & 4294967295L);
        // All four corner calls share the same half-size, inner size and corner size, and differ
        // only in rotation and flag.
        DrawHelpers.drawCorner(drawScope, halfCorner, innerSize, cornerSize, 0.0f, this.corner0);
        DrawHelpers.drawCorner(drawScope, halfCorner, innerSize, cornerSize, 90.0f, this.corner90);
        DrawHelpers.drawCorner(drawScope, halfCorner, innerSize, cornerSize, 180.0f, this.corner180);
        DrawHelpers.drawCorner(drawScope, halfCorner, innerSize, cornerSize, 270.0f, this.corner270);
        float centerX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0f;
        float centerY = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) / 2.0f;
        // The center is packed with x in the high half and y in the low half. Because y is also
        // scaled by the width-based distance, a 400 x 800 canvas with strokeWidth 10 and offsets
        // (1, -1) puts the center at (390, 210).
        DrawScope.drawCircle(drawScope, ComposeColorUtils.Color(4280823352L), this.strokeWidth, (Float.floatToRawIntBits((this.offsetY * width) + centerY) & 4294967295L) | ((Float.floatToRawIntBits((this.offsetX * width) + centerX) & 4294967295L) << 32), 120);
        return Unit.INSTANCE;
    }
}
