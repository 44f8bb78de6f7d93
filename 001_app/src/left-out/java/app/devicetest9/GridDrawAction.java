/*
 * Adapts ComposeHelpers.showGrid to the two-argument d callback, drawing the stored grid with the
 * composer passed as obj.
 */
package app.devicetest9;

import app.ui.helpers.ComposeHelpers;

import java.util.List;

public final class GridDrawAction implements R5.e_2 {
    public final List cellTouched;
    public final int rows;
    public final int cols;
    public final float width;
    public final float height;

    public GridDrawAction(List cellTouched, int rows, int cols, float width, float height, int flags) {
        this.cellTouched = cellTouched;
        this.rows = rows;
        this.cols = cols;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        app.ui2.F_2 composer = (app.ui2.F_2) obj;
        ((Integer) obj2).getClass();
        // changed is always d1.p_2.E(1), independent of the arguments.
        int changed = d1.p_2.E(1);
        ComposeHelpers.showGrid(this.cellTouched, this.rows, this.cols, this.width, this.height, composer, changed);
        return D5.p_2.a;
    }
}
