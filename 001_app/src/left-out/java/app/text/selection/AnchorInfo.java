/*
 * Immutable value for one end of a selection: a text direction, a character offset and the id of
 * the selectable it belongs to. Equality and hashing both use all three fields, so two anchors
 * match only when every field matches.
 */
package app.text.selection;

import helpers.ComposeRecomposeHelper;
import textdirection.DirectionKind;

public final class AnchorInfo {
    public final DirectionKind direction;
    public final int offset;
    public final long selectableId;

    public AnchorInfo(DirectionKind direction, int offset, long selectableId) {
        this.direction = direction;
        this.offset = offset;
        this.selectableId = selectableId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnchorInfo)) {
            return false;
        }
        AnchorInfo other = (AnchorInfo) obj;
        // Direction is compared by reference, so equal anchors need the very same direction
        // instance rather than merely equivalent ones.
        if (this.direction != other.direction) {
            return false;
        }
        if (this.offset != other.offset) {
            return false;
        }
        return this.selectableId == other.selectableId;
    }

    @Override
    public final int hashCode() {
        // Starts from the direction's hash times 31, folds the offset in through the shared
        // combine helper, then adds the id's hash; a null direction throws here.
        int hashCode = this.direction.hashCode() * 31;
        int h = ComposeRecomposeHelper.combineHash(this.offset, hashCode, 31);
        return Long.hashCode(this.selectableId) + h;
    }

    @Override
    public final String toString() {
        return "AnchorInfo(direction=" + this.direction + ", offset=" + this.offset + ", selectableId=" + this.selectableId + ")";
    }
}
