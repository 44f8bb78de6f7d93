/*
 * Wraps an Android TextPaint so that text styling values (alpha, brush, color, draw style, shadow
 * and decoration) are applied only when they differ from the last value applied, which is kept in
 * a field. A brush becomes either a plain color through setColorValue or a shader built from a
 * ShaderSupplier state. Applying one of these clears the cached state of the other, so a color and
 * a shader never stay set together. Stroke settings and alpha go through a CanvasPaint that wraps
 * this paint and is created on first use.
 */
package app.compat;

import graphics.canvas.Brush;
import graphics.canvas.CanvasPaint;
import graphics.canvas.Color;
import graphics.canvas.ComposeColorUtils;
import graphics.canvas.ShaderBrush;
import graphics.canvas.Shadow;
import graphics.canvas.SolidColor;

import graphics.drawstyle.DrawStyle;
import graphics.drawstyle.Fill;
import graphics.drawstyle.Stroke;

import geometry.SizeHolder;

import app.geometry.AlphaUtils;
import app.parcel.ParcelException;
import app.ui2.ChangedFlagsKt;
import app.ui2.ShaderState;

import textstyle.TextDecoration;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

public final class ComposeTextPaint extends TextPaint {
    public CanvasPaint paintDelegate;
    /**
     * Last alpha passed to setAlphaIndex; it starts at 0, so a first call with 0 is skipped.
     */
    public int alphaValue;
    /**
     * Brush and size that produced shaderHolder; a change to either one builds a new shader state.
     */
    public Brush shaderSource;
    public SizeHolder shaderSize;
    /**
     * State whose value is the Shader for shaderSource at shaderSize; it is null when a color or
     * no brush is in use.
     */
    public ShaderState shaderHolder;
    /**
     * Last text decoration applied by setTextDecoration; an equal value passed later is ignored.
     */
    public TextDecoration fontFamily;
    public DrawStyle drawStyle;
    /**
     * Last color applied by setColorValue; setShaderBrush nulls it so that the next color is
     * always applied after a shader.
     */
    public Color colorState;
    public Shadow shadowStyle;

    /**
     * Creates the CanvasPaint on the first call and reuses it afterwards.
     */
    public final CanvasPaint getPaintDelegate() {
        CanvasPaint delegate = this.paintDelegate;
        if (delegate != null) {
            return delegate;
        }
        CanvasPaint created = new CanvasPaint(this);
        this.paintDelegate = created;
        return created;
    }

    public final void setAlphaIndex(int index) {
        if (index == alphaValue) {
            return;
        }
        getPaintDelegate().setAlpha(index);
        alphaValue = index;
    }

    /**
     * A null brush clears the shader and its cache. A SolidColor becomes a color with alpha
     * combined in. A ShaderBrush reuses or rebuilds the shader and then sets alpha on the paint.
     * Any other brush throws ParcelException.
     */
    public final void setShaderBrush(Brush brush, long size, float alpha) {
        if (brush == null) {
            this.shaderHolder = null;
            this.shaderSource = null;
            this.shaderSize = null;
            setShader(null);
            return;
        }

        if (brush instanceof SolidColor) {
            long color = ((SolidColor) brush).color;
            setColorValue(AlphaUtils.withAlpha(alpha, color));
            return;
        }

        if (!(brush instanceof ShaderBrush)) {
            throw new ParcelException(0);
        }

        // A rebuild happens only when the brush differs by equals or the size differs; for
        // example, the same brush at a new size gets a new ShaderSupplier state.
        boolean newShader =
                !Intrinsics.areEqual(shaderSource, brush) ||
                        shaderSize == null ||
                        !SizeHolder.isSameSize(shaderSize.size, size);

        // the sentinel size 9205357640488583168L never gets a shader of its own
        if (size != 9205357640488583168L && newShader) {
            shaderSource = brush;
            shaderSize = new SizeHolder(size);
            this.shaderHolder = ChangedFlagsKt.createState(new ShaderSupplier(brush, size));
        }

        CanvasPaint paint = getPaintDelegate();
        ShaderState holder = this.shaderHolder;
        // With no shader state, the paint's shader is set to null.
        Shader shader = holder != null ? (Shader) holder.getValue() : null;

        paint.setShader(shader);

        // Forgetting the color forces the next setColorValue to apply even if the color is
        // unchanged, which also clears this shader.
        colorState = null;
        TextPaintUtils.setPaintAlpha(this, alpha);
    }

    /**
     * Skips a color equal to the last one. A new color is converted to a platform int color, and
     * any shader state is dropped, because a Paint shader would otherwise paint over the color.
     */
    public final void setColorValue(long color) {
        boolean isDifferent = colorState == null || !Color.isSameValue(colorState.value, color);

        // 16L is a sentinel color value that is never applied
        if (isDifferent && color != 16L) {
            colorState = new Color(color);
            setColor(ComposeColorUtils.toPlatformColor(color));
            this.shaderHolder = null;
            this.shaderSource = null;
            this.shaderSize = null;
            setShader(null);
        }
    }

    /**
     * A null or equal style is ignored. Fill maps to Paint.Style.FILL. Stroke copies width, miter,
     * join and cap and clears any path effect. Other styles throw ParcelException.
     */
    public final void setDrawStyle(DrawStyle style) {
        if (style == null || Intrinsics.areEqual(drawStyle, style)) {
            return;
        }

        this.drawStyle = style;

        if (style.equals(Fill.INSTANCE)) {
            setStyle(Paint.Style.FILL);
        } else if (style instanceof Stroke) {
            // 1 selects the stroke painting style
            getPaintDelegate().setStyle(1);

            Stroke strokeStyle = (Stroke) style;

            getPaintDelegate().setStrokeWidth(strokeStyle.width);
            getPaintDelegate().internalPaint.setStrokeMiter(strokeStyle.miter);
            getPaintDelegate().setStrokeJoin(strokeStyle.join);
            getPaintDelegate().setStrokeCap(strokeStyle.cap);
            getPaintDelegate().setPathEffect(null);
        } else {
            throw new ParcelException(0);
        }
    }

    /**
     * A null or equal shadow is skipped. Shadow.None clears the layer; any other shadow sets a
     * layer from its blur radius, packed offset and color.
     */
    public final void setShadowStyle(Shadow shadow) {
        if (shadow == null || Intrinsics.areEqual(this.shadowStyle, shadow)) {
            return;
        }

        this.shadowStyle = shadow;

        if (shadow.equals(Shadow.None)) {
            clearShadowLayer();
        } else {
            float radius = shadowStyle.blurRadius;

            // Android removes the shadow layer when the radius is 0, so the smallest positive
            // float keeps an unblurred shadow.
            if (radius == 0.0f) {
                radius = Float.MIN_VALUE;
            }

            // The offset packs x as float bits in the high 32 bits and y in the low 32 bits.
            float dx = Float.intBitsToFloat((int) (shadowStyle.offset >> 32));
            float dy = Float.intBitsToFloat((int) (shadowStyle.offset & 0xffffffffL));

            setShadowLayer(
                    radius,
                    dx,
                    dy,
                    ComposeColorUtils.toPlatformColor(shadowStyle.color)
            );
        }
    }

    /**
     * A null or equal decoration is skipped.
     */
    public final void setTextDecoration(TextDecoration decoration) {
        if (decoration == null || Intrinsics.areEqual(this.fontFamily, decoration)) {
            return;
        }

        this.fontFamily = decoration;

        int lineMask = fontFamily.mask;
        // Bit 1 of the mask turns on underline and bit 2 turns on strike-through; for example,
        // mask 3 sets both and mask 2 sets only strike-through.
        setUnderlineText((lineMask | 1) == lineMask);
        setStrikeThruText((lineMask | 2) == lineMask);
    }

    /**
     * The flags are passed straight to TextPaint.
     */
    public ComposeTextPaint(int flags) {
        super(flags);
    }
}
