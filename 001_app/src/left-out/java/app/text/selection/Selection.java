/*
 * Immutable pair of AnchorInfo endpoints plus a flag for crossed handles, with value equality and
 * a copy helper driven by a bit mask.
 */
package app.text.selection;

import kotlin.jvm.internal.Intrinsics;

public final class Selection {
    public final AnchorInfo end;
    public final boolean handlesCrossed;
    public final AnchorInfo start;

    public Selection(AnchorInfo start, AnchorInfo end, boolean handlesCrossed) {
        this.start = start;
        this.end = end;
        this.handlesCrossed = handlesCrossed;
    }

    /**
     * Mask bit 1 keeps the existing start and bit 2 the existing end in place of the passed ones;
     * handlesCrossed always comes from the argument. For example mask 3 with true gives the same
     * anchors with the flag set.
     */
    public static Selection copy(Selection selection, AnchorInfo start, AnchorInfo end, boolean handlesCrossed, int mask) {
        if ((mask & 1) != 0) {
            start = selection.start;
        }
        if ((mask & 2) != 0) {
            end = selection.end;
        }
        // With mask 0 neither field of the old selection is read, so this call is what still
        // throws NullPointerException on a null selection.
        selection.getClass();
        return new Selection(start, end, handlesCrossed);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Selection)) {
            return false;
        }
        Selection other = (Selection) obj;
        if (!Intrinsics.areEqual(this.start, other.start)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.end, other.end)) {
            return false;
        }
        return this.handlesCrossed == other.handlesCrossed;
    }

    /**
     * Start and end must be non-null here, unlike equals, which compares through a null-tolerant
     * check.
     */
    public final int hashCode() {
        int hashCode = this.start.hashCode() * 31;
        int hashCode2 = (this.end.hashCode() + hashCode) * 31;
        return Boolean.hashCode(this.handlesCrossed) + hashCode2;
    }

    public final String toString() {
        return "Selection(start=" + this.start + ", end=" + this.end + ", handlesCrossed=" + this.handlesCrossed + ')';
    }
}
