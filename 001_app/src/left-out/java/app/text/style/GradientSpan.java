/*
 * Text span that, whenever the paint's draw state is updated, sets the paint's alpha from width
 * and its shader from a derived state. The derived state is built over a DeviceTaskAction that is
 * given this span. The size field is a mutable state that starts from a ComposeColor made from a
 * fixed constant.
 */
package app.text.style;

import graphics.canvas.Brush;

import graphics.units.ComposeColor;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.ui2.ChangedFlagsKt;
import app.ui2.ComposeState;
import app.ui2.DerivedState;

import app.compat.TextPaintUtils;

import app.devicetest7.DeviceTaskAction;

public final class GradientSpan extends CharacterStyle implements UpdateAppearance {
    public final Brush brush;
    public final float width;
    public final ComposeState size;
    public final DerivedState shader;

    public GradientSpan(final Brush brush, final float width) {
        this.brush = brush;
        this.width = width;
        this.size = ChangedFlagsKt.mutableStateOf(new ComposeColor(9205357640488583168L));
        this.shader = ChangedFlagsKt.derivedStateOf(new DeviceTaskAction(5, this));
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        TextPaintUtils.setPaintAlpha(paint, this.width);
        // The derived value must be a Shader or null, or the cast throws.
        paint.setShader((Shader) this.shader.getValue());
    }
}
