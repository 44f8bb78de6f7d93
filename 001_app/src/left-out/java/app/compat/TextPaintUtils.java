/*
 * Static text-painting helpers: an ellipsis check on a style spec, stacking of paragraph lines on
 * a canvas, clamping of a float alpha into a TextPaint's 0–255 alpha, and a shared false state.
 */
package app.compat;

import graphics.canvas.Brush;
import graphics.canvas.Canvas;
import graphics.canvas.Shadow;

import graphics.drawstyle.DrawStyle;

import android.text.TextPaint;

import app.convert.FontStyle;
import app.convert.FontStyleHolder;
import app.convert.Paragraph;
import app.convert.ParagraphItem;
import app.convert.SpanStyle;
import app.convert.TextStyleSpec;

import textstyle.TextDecoration;

import java.util.ArrayList;

public abstract class TextPaintUtils {
    /**
     * Returns false only when the span style has a font style holder whose value is 1; a missing
     * span style or holder gives true.
     */
    public static final boolean isNotEllipsized(TextStyleSpec spec) {
        FontStyle fontStyle = null;

        SpanStyle spanStyle = spec.spanStyle;

        if (spanStyle != null) {
            FontStyleHolder fontStyleHolder = spanStyle.fontStyle;

            if (fontStyleHolder != null) {
                fontStyle = new FontStyle(fontStyleHolder.value);
            }
        }

        boolean isEllipsis = fontStyle != null && fontStyle.value == 1;
        return !isEllipsis;
    }

    public static final void paintLines(Paragraph paragraph, Canvas canvas, Brush brush, float alpha, Shadow shadow, TextDecoration decoration, DrawStyle style) {
        ArrayList lines = paragraph.lines;

        int count = lines.size();

        // Each line is painted at the current origin, and then the canvas moves down by that
        // line's height, so the lines stack. Afterwards the canvas stays translated by the total
        // height, so callers must save and restore it to get the origin back.
        for (int i = 0; i < count; i++) {
            ParagraphItem item = (ParagraphItem) lines.get(i);

            item.paragraph.paint(canvas, brush, alpha, shadow, decoration, style);

            float height = item.paragraph.height();
            canvas.translate(0.0F, height);
        }
    }

    public static final void setPaintAlpha(TextPaint paint, float alpha) {
        // A NaN alpha leaves the paint's alpha unchanged.
        if (Float.isNaN(alpha)) {
            return;
        }

        if (alpha < 0.0f) {
            alpha = 0.0f;
        }

        if (alpha > 1.0f) {
            alpha = 1.0f;
        }

        // Alpha is clamped to [0,1], then scaled and rounded; for example, 0.5 gives 127.5, which
        // rounds to 128.
        paint.setAlpha(Math.round(alpha * 255));
    }
    /**
     * Shared false state that ToggleCallback.onReset installs.
     */
    public static final BooleanState emptyState = new BooleanState(false);
}
