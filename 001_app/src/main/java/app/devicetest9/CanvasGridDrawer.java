/*
 * Draws a rows by cols grid on the Android canvas behind a Compose DrawScope, cells laid edge to
 * edge from the top-left corner, each filled from its flag in cellTouched and outlined with a 2px
 * stroke in 0xFFDDDDDD.
 */
package app.devicetest9;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CanvasGridDrawer implements Function1<DrawScope, Unit> {
    public final int rows;
    public final int cols;
    public final List cellTouched;
    public final float cellWidth;
    public final float cellHeight;

    public CanvasGridDrawer(int rows, int cols, List cellTouched, float cellWidth, float cellHeight) {
        this.rows = rows;
        this.cols = cols;
        this.cellTouched = cellTouched;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public final Unit invoke(DrawScope drawScope) {
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        // Drawn on the platform canvas under the draw scope, in pixels.
        Canvas canvas = AndroidCanvas_androidKt.getNativeCanvas(drawScope.getDrawContext().getCanvas());
        // Both paints are created once per invoke and reused for every cell; fill keeps Paint's
        // default FILL style.
        Paint fill = new Paint();
        Paint stroke = new Paint();
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(2.0f);
        int rowCount = this.rows;
        for (int row = 0; row < rowCount; row++) {
            int colCount = this.cols;
            for (int col = 0; col < colCount; col++) {
                // Row-major: with cols = 7, row 2, col 3 maps to index 17.
                int index = (this.cols * row) + col;
                List list = this.cellTouched;
                // An index outside the list gives null instead of throwing, so a list shorter than
                // rows * cols draws the remaining cells as untouched.
                Object cell = index >= 0 && index < list.size() ? list.get(index) : null;
                // Only Boolean.TRUE selects 0xFF5FC66F; false, null or any other element gives
                // 0xFFFFFFFF.
                int color = Intrinsics.areEqual(cell, Boolean.TRUE) ? 0xFF5FC66F : 0xFFFFFFFF;
                // E.g. col 3 with cellWidth 40f spans x from 120f to 160f.
                float x = col * this.cellWidth;
                float width = this.cellWidth;
                float height = this.cellHeight;
                float y = row * this.cellHeight;
                fill.setColor(color);
                canvas.drawRect(x, y, x + width, y + height, fill);
                stroke.setColor(0xFFDDDDDD);
                canvas.drawRect(x, y, x + width, y + height, stroke);
            }
        }
        return Unit.INSTANCE;
    }
}
