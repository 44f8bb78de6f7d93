package app.devicetest9;

import A1.E_2;
import A1.x_2;

import java.util.List;

/**
 * Draws a rows by cols grid. Each cell is filled according to its touched state, then outlined
 * with a width-2 stroke.
 */
public final class CanvasGridDrawer implements R5.c_2 {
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
    public final Object e(Object obj) {
        C1.d_2 drawScope = (C1.d_2) obj;
        S5.i_2.e(drawScope, "$this$Canvas");
        int rowCount = this.rows;
        for (int row = 0; row < rowCount; row++) {
            int colCount = this.cols;
            for (int col = 0; col < colCount; col++) {
                // Row-major index. With 7 cols, row 2 col 3 is 2*7+3 = 17.
                int index = (this.cols * row) + col;
                List list = this.cellTouched;
                S5.i_2.e(list, "<this>");
                // An index past the end of the list, including any index while the list is empty,
                // is drawn as untouched.
                Object cell = index >= 0 && index < list.size() ? list.get(index) : null;
                long color = S5.i_2.a(cell, Boolean.TRUE) ? E_2.d(4284466799L) : x_2.e;
                float x = col * this.cellWidth;
                C1.g_2 stroke = new C1.g_2(2.0f, 0.0f, 0, 0, 30);
                float width = this.cellWidth;
                float height = this.cellHeight;
                // Packed pairs: first float in the high 32 bits, second in the low 32 bits
                long size = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 4294967295L);
                // Cell (row, col) starts at (col*cellWidth, row*cellHeight).
                long topLeft = ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(row * this.cellHeight) & 4294967295L);
                C1.d_2.E(drawScope, color, topLeft, size, 0.0f, null, 120);
                // The outline is drawn after the fill so it stays on top.
                C1.d_2.E(drawScope, E_2.d(4292730333L), topLeft, size, 0.0f, stroke, 104);
            }
        }
        return D5.p_2.a;
    }
}
