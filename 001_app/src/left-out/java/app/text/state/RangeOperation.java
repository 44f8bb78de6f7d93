/*
 * Operation that applies a one-unit range at a stored position through the editor.
 */
package app.text.state;

import java.util.ArrayList;

public final class RangeOperation implements Operation {
    public final TextEditor editor;
    public final int position;

    public RangeOperation(TextEditor editor, int i) {
        this.editor = editor;
        this.position = i;
    }

    @Override
    public final boolean apply(ArrayList source, ArrayList target) {
        TextEditor editor = this.editor;
        TextLayoutHolder layout = editor.layoutHolder;
        int i = this.position;
        // A negative position is refused, returning false with both lists untouched, when a layout
        // holder exists and its child state passes checkState(-1, 0); otherwise the editor's
        // result is returned.
        if (layout != null && i < 0 && layout.getChildState().checkState(-1, 0)) {
            return false;
        }
        return editor.applyRange(source, target, i, 1);
    }
}
