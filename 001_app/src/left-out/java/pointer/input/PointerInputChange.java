/*
 * Holds one pointer's change between two input frames: current and previous time, position and
 * pressed state, plus pressure, type, scroll, scale and pan data and optional historical samples.
 * Changes can be linked through predecessor. consume and isConsumed both walk that link to the
 * oldest change, so consumption set anywhere on a chain is seen by every change in it. toString
 * reports isConsumed through the same walk.
 */
package pointer.input;

import collections.EmptyItems;

import geometry.PixelPosition;

import java.util.ArrayList;

public final class PointerInputChange {
    public final long id;
    public final long uptimeMillis;
    public final long position;
    public final boolean pressed;
    public final float pressure;
    public final long previousUptimeMillis;
    public final long previousPosition;
    public final boolean previousPressed;
    /**
     * When non-null, consumption state is read from and written to this change instead of the
     * local flags.
     */
    public PointerInputChange predecessor;
    public boolean consumedFlag;
    public boolean consumedPropagated;
    public final int type;
    public ArrayList historical;
    public long historicalOffset;
    public final long scrollDelta;
    public final float scaleFactor;
    public final long panOffset;

    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, boolean consumed, int type, long scrollDelta, float scaleFactor, long panOffset) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.scrollDelta = scrollDelta;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.historicalOffset = 0L;
        // The single consumed argument seeds both flags, so a change created as consumed reports
        // isConsumed before consume is ever called.
        this.consumedFlag = consumed;
        this.consumedPropagated = consumed;
    }

    public final void consume() {
        // Recurses to the root of the predecessor chain. For c3 -> c2 -> c1, where c1 has no
        // predecessor, c3.consume() sets c1's flags. c2.isConsumed() then returns true, while c3's
        // own flags stay false.
        PointerInputChange predecessorCopy = this.predecessor;
        if (predecessorCopy == null) {
            this.consumedFlag = true;
            this.consumedPropagated = true;
        } else {
            predecessorCopy.consume();
        }
    }

    public final boolean isConsumed() {
        return this.predecessor != null ? this.predecessor.isConsumed() : (this.consumedFlag || this.consumedPropagated);
    }

    @Override
    public final String toString() {
        // A null historical list is replaced by EmptyItems.INSTANCE in the output.
        StringBuilder stringBuilder = new StringBuilder()
                .append("PointerInputChange(id=").append(PointerInputKt.pointerIdToString(this.id))
                .append(", uptimeMillis=").append(this.uptimeMillis)
                .append(", position=").append(PixelPosition.format(this.position))
                .append(", pressed=").append(this.pressed)
                .append(", pressure=").append(this.pressure)
                .append(", previousUptimeMillis=").append(this.previousUptimeMillis)
                .append(", previousPosition=").append(PixelPosition.format(this.previousPosition))
                .append(", previousPressed=").append(this.previousPressed)
                .append(", isConsumed=").append(this.isConsumed())
                .append(", type=").append(PointerTypeNames.nameOf(this.type))
                .append(", historical=").append(this.historical != null ? this.historical : EmptyItems.INSTANCE)
                .append(", scrollDelta=").append(PixelPosition.format(this.scrollDelta))
                .append(", scaleFactor=").append(this.scaleFactor)
                .append(", panOffset=").append(PixelPosition.format(this.panOffset))
                .append(')');
        return stringBuilder.toString();
    }

    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, int type, ArrayList historical, long scrollDelta, float scaleFactor, long panOffset, long historicalOffset) {
        // Delegates with consumed set to false, then sets historical and historicalOffset, which
        // the main constructor leaves null and zero.
        this(id, uptimeMillis, position, pressed, pressure, previousUptimeMillis, previousPosition, previousPressed, false, type, scrollDelta, scaleFactor, panOffset);
        this.historical = historical;
        this.historicalOffset = historicalOffset;
    }
}
