/*
 * Small holder whose kind, fixed by the constructor used, decides how its untyped source is read:
 * kind 0 pairs start, end and previous offsets with a LayoutResult, kind 1 wraps a SlotBuffer, and
 * kind 2 carries nothing. anchorAt and the kind 0 toString cast source to LayoutResult, while
 * length, intAt and objectAt cast it to SlotBuffer, so each method only fits one kind.
 */
package app.text.selection;

import app.util.TextDirections;

import slots.SlotBuffer;
import camera.core.LanguageTag;
import textlayout.LayoutResult;

public final class SelectionInfo {
    public final int kind;
    public int start;
    public int end;
    public int prevOffset;
    public Object source;

    public SelectionInfo() {
        this.kind = 2;
    }

    /**
     * The selectable id is always 1 and the direction is looked up from the layout at that offset;
     * this needs a kind 0 instance.
     */
    public AnchorInfo anchorAt(int offset) {
        LayoutResult layout = (LayoutResult) this.source;
        return new AnchorInfo(TextDirections.directionAt(layout, offset), offset, 1L);
    }

    /**
     * Span from end up to prevOffset, for example prevOffset 10 and end 4 give 6; it turns
     * negative if prevOffset is below end.
     */
    public int length() {
        return this.prevOffset - this.end;
    }

    /**
     * Index i is relative to end in the groups array, while objectAt uses prevOffset as its base
     * in the slots array, so the two fields act as separate cursors.
     */
    public int intAt(int i) {
        return ((SlotBuffer) this.source).groups[this.end + i];
    }

    public Object objectAt(int i) {
        return ((SlotBuffer) this.source).slots[this.prevOffset + i];
    }

    @Override
    public String toString() {
        // For kind 0 with start 3 and end 7 this prints id=1, each offset followed by its
        // direction, then hands prevOffset and the closing character to a helper; kind 2 gives an
        // empty string and kind 1 the default Object text.
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("SelectionInfo(id=1, range=(");
                int startOffset = this.start;
                sb.append(startOffset);
                sb.append('-');
                LayoutResult layout = (LayoutResult) this.source;
                sb.append(TextDirections.directionAt(layout, startOffset));
                sb.append(',');
                int endOffset = this.end;
                sb.append(endOffset);
                sb.append('-');
                sb.append(TextDirections.directionAt(layout, endOffset));
                sb.append("), prevOffset=");
                return LanguageTag.appendClosing(sb, this.prevOffset, ')');

            case 2:
                return "";

            default:
                return super.toString();
        }
    }

    public SelectionInfo(SlotBuffer slots) {
        this.kind = 1;
        this.source = slots;
    }

    public SelectionInfo(int start, int end, int prevOffset, LayoutResult source) {
        this.kind = 0;
        this.start = start;
        this.end = end;
        this.prevOffset = prevOffset;
        this.source = source;
    }
}
