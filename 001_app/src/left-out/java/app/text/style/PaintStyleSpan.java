/*
 * Text span that copies a DrawStyle onto the paint at each draw-state update. FillStyle, matched
 * by equality, sets FILL. Any StrokeStyle sets STROKE plus its width, miter, join and cap, and any
 * other style throws ParcelException. mapJoin and mapCap turn the stroke's int codes into Paint
 * enums.
 */
package app.text.style;

import graphics.draw.DrawStyle;
import graphics.draw.FillStyle;
import graphics.draw.StrokeStyle;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.parcel.ParcelException;

public final class PaintStyleSpan extends CharacterStyle implements UpdateAppearance {
    public final DrawStyle style;

    public PaintStyleSpan(final DrawStyle style) {
        this.style = style;
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        // A null paint is ignored rather than failing.
        if (paint == null) {
            return;
        }

        if (Intrinsics.areEqual(style, FillStyle.INSTANCE)) {
            paint.setStyle(Paint.Style.FILL);
        } else if (style instanceof StrokeStyle) {
            paint.setStyle(Paint.Style.STROKE);
            StrokeStyle strokeStyle = (StrokeStyle) style;
            paint.setStrokeWidth(strokeStyle.width);
            paint.setStrokeMiter(strokeStyle.miter);
            paint.setStrokeJoin(mapJoin(strokeStyle.join));
            paint.setStrokeCap(mapCap(strokeStyle.cap));
            // Clears any path effect already set on the paint, so the stroke is drawn without one.
            paint.setPathEffect(null);
        } else {
            throw new ParcelException(0);
        }
    }

    /**
     * Codes 0, 1 and 2 give MITER, ROUND and BEVEL; any other code, such as 5, falls back to
     * MITER.
     */
    private static Paint.Join mapJoin(final int join) {
        Paint.Join result;
        switch (join) {
            case 0:
                result = Paint.Join.MITER;
                break;
            case 1:
                result = Paint.Join.ROUND;
                break;
            case 2:
                result = Paint.Join.BEVEL;
                break;
            default:
                result = Paint.Join.MITER;
                break;
        }
        return result;
    }

    /**
     * Codes 0, 1 and 2 give BUTT, ROUND and SQUARE; any other code, such as -1, falls back to
     * BUTT.
     */
    private static Paint.Cap mapCap(final int cap) {
        Paint.Cap result;
        switch (cap) {
            case 0:
                result = Paint.Cap.BUTT;
                break;
            case 1:
                result = Paint.Cap.ROUND;
                break;
            case 2:
                result = Paint.Cap.SQUARE;
                break;
            default:
                result = Paint.Cap.BUTT;
                break;
        }
        return result;
    }
}
