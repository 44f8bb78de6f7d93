/*
 * Draws a compass dial into a canvas scope: 24 checkpoints placed on a circle around the centre,
 * each coloured by whether its index is in the reached set, plus a triangular arrow at the current
 * checkpoint that points along the current heading. Angles are in degrees, converted to radians
 * and measured clockwise from the top, so x adds a sine term and y subtracts a cosine term. Sizes
 * and points travel as longs that pack two float bit patterns.
 */
package app.tracking;

import lang.Unit;

import drawing.DrawArea;

import geometry.Sizes;

import graphics.canvas.ComposeColorUtils;
import graphics.canvas.DrawCanvas;
import graphics.canvas.PaintWrapper;
import graphics.canvas.PathWrapper;
import graphics.canvas.Paths;

import runtime.Intrinsics;

import android.graphics.CornerPathEffect;
import android.graphics.Path;

import java.util.Set;

import app.device.Dispatcher;

import functions.Function1;

public final class CompassDrawer implements Function1 {
    public final float stepAngle;
    public final Set reachedCheckpoints;
    public final int currentIndex;
    public final float currentAngle;

    public CompassDrawer(float stepAngle, Set reachedCheckpoints, int currentIndex, float currentAngle) {
        this.stepAngle = stepAngle;
        this.reachedCheckpoints = reachedCheckpoints;
        this.currentIndex = currentIndex;
        this.currentAngle = currentAngle;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawArea scope = (DrawArea) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$Canvas");
        // Leaves a 20-unit margin inside the smaller side; a 400 by 300 area gives 300 / 2 - 20 =
        // 130.
        float radius = Sizes.minDimension(scope.size()) / 2.0f - 20.0f;
        // The size packs the width in the high 32 bits and the height in the low 32 bits, each as
        // float bits.
        float halfWidth = Float.intBitsToFloat((int) (scope.size() >> 32)) / 2.0f;
        float halfHeight = Float.intBitsToFloat((int) (scope.size() & 4294967295L)) / 2.0f;
        // Offsets are packed with x in the high 32 bits and y in the low 32 bits.
        long centerOffset = (((long) Float.floatToRawIntBits(halfWidth)) << 32) | (Float.floatToRawIntBits(halfHeight) & 4294967295L);
        // 24 checkpoints around the dial; every sixth is drawn as a line instead of a dot.
        for (int i = 0; i < 24; i++) {
            // Checkpoint i sits at i * stepAngle degrees, converted to radians. With a step of 15,
            // checkpoint 6 is at 90 degrees, so x = centre + radius and y = centre, to the right
            // of the centre.
            float angle = ((float) i) * this.stepAngle * 0.017453292f;
            float x = Float.intBitsToFloat((int) (centerOffset >> 32)) + (((float) Math.sin((double) angle)) * radius);
            float y = Float.intBitsToFloat((int) (centerOffset & 4294967295L)) - (((float) Math.cos((double) angle)) * radius);
            boolean contains = this.reachedCheckpoints.contains(Integer.valueOf(i));
            // Indices 0, 6, 12 and 18 get a radial line from the circle out to radius + 80; the
            // other indices get a dot drawn through drawCircleDefault.
            if (i % 6 == 0) {
                // The reached colour is the same one the dots use; the unreached line colour is
                // also the arrow's colour.
                long color = contains ? ComposeColorUtils.color(4278232638L) : ComposeColorUtils.color(4280823352L);
                long start = (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 4294967295L);
                float outerRadius = radius + 80.0f;
                float endX = Float.intBitsToFloat((int) (centerOffset >> 32)) + (outerRadius * ((float) Math.sin((double) angle)));
                float endY = Float.intBitsToFloat((int) (centerOffset & 4294967295L)) - (outerRadius * ((float) Math.cos((double) angle)));
                scope.drawLine(color, start, (((long) Float.floatToRawIntBits(endX)) << 32) | (Float.floatToRawIntBits(endY) & 4294967295L));
            } else {
                DrawArea.drawCircleDefault(scope, contains ? ComposeColorUtils.color(4278232638L) : ComposeColorUtils.color(4292138714L), 7.0f, (((long) Float.floatToRawIntBits(x)) << 32) | (Float.floatToRawIntBits(y) & 4294967295L), 120);
            }
            if (i == this.currentIndex) {
                // The heading is converted from degrees to radians, like the checkpoint angles.
                float heading = this.currentAngle * 0.017453292f;
                // The base is pulled 20 units back from the checkpoint, opposite the heading; the
                // tip then lies 56 past the base along the heading, so for heading 0 the tip is 36
                // above the checkpoint.
                float baseX = x - (((float) Math.sin((double) heading)) * 20.0f);
                float baseY = (((float) Math.cos((double) heading)) * 20.0f) + y;
                float tipX = (((float) Math.sin((double) heading)) * 56.0f) + baseX;
                float tipY = baseY - (((float) Math.cos((double) heading)) * 56.0f);
                // The two back corners lie 38 units to either side of the base, at right angles to
                // the heading, so the closed triangle points along currentAngle.
                float rightAngle = 1.5707964f + heading;
                float rightX = (((float) Math.sin((double) rightAngle)) * 38.0f) + baseX;
                float rightY = baseY - (((float) Math.cos((double) rightAngle)) * 38.0f);
                float leftAngle = heading - 1.5707964f;
                float leftX = baseX + (((float) Math.sin((double) leftAngle)) * 38.0f);
                float leftY = baseY - (((float) Math.cos((double) leftAngle)) * 38.0f);
                PathWrapper arrow = Paths.create();
                Path path = arrow.path;
                path.moveTo(tipX, tipY);
                path.lineTo(rightX, rightY);
                path.lineTo(leftX, leftY);
                path.close();
                DrawCanvas canvas = scope.drawContext().canvas();
                PaintWrapper paint = ComposeColorUtils.newPaint();
                paint.setColor(ComposeColorUtils.color(4280823352L));
                // Anti-aliasing is switched on the native paint.
                paint.nativePaint.setAntiAlias(true);
                // The CornerPathEffect with 18 rounds the triangle's corners; it reaches the paint
                // wrapped in a Dispatcher.
                paint.setPathEffect(new Dispatcher(5, new CornerPathEffect(18.0f)));
                canvas.drawPath(arrow, paint);
            }
        }
        return Unit.INSTANCE;
    }
}
