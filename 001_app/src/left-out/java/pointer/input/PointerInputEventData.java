/*
 * Immutable snapshot of one pointer's raw input for a frame: identity, uptime, screen and local
 * positions, pressed and hover state, pressure, type, historical samples, and scroll, scale and
 * pan values. equals compares every field, hashCode folds the same fields, and toString formats
 * the packed positions through PixelPosition. equals and hashCode both call methods on historical,
 * so any instance that is compared or hashed needs a non-null list.
 */
package pointer.input;

import geometry.PixelPosition;

import hashing.ComposeRecomposeHelper;

import java.util.ArrayList;

public final class PointerInputEventData {
    public final long id;
    public final long uptime;
    public final long positionOnScreen;
    public final long position;
    public final boolean down;
    public final float pressure;
    public final int type;
    public final boolean activeHover;
    public final ArrayList historical;
    public final long scrollDelta;
    public final float scaleGestureFactor;
    public final long panGestureOffset;
    public final long originalEventPosition;

    public PointerInputEventData(long id, long uptime, long positionOnScreen, long position, boolean down, float pressure, int type, boolean activeHover, ArrayList historical, long scrollDelta, float scaleGestureFactor, long panGestureOffset, long originalEventPosition) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.type = type;
        this.activeHover = activeHover;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.scaleGestureFactor = scaleGestureFactor;
        this.panGestureOffset = panGestureOffset;
        this.originalEventPosition = originalEventPosition;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true and a non-instance gives false. Otherwise any
        // mismatching field ends the check with false, and the last two positions decide the
        // result.
        if (this != other) {
            if (other instanceof PointerInputEventData) {
                PointerInputEventData otherData = (PointerInputEventData) other;
                // Ids and packed positions go through PointerInputKt.idEquals and
                // PixelPosition.isEqual. Floats use Float.compare, so NaN matches NaN but 0.0f and
                // -0.0f differ.
                if (!PointerInputKt.idEquals(this.id, otherData.id) ||
                        this.uptime != otherData.uptime ||
                        !PixelPosition.isEqual(this.positionOnScreen, otherData.positionOnScreen) ||
                        !PixelPosition.isEqual(this.position, otherData.position) ||
                        this.down != otherData.down ||
                        Float.compare(this.pressure, otherData.pressure) != 0 ||
                        this.type != otherData.type ||
                        this.activeHover != otherData.activeHover ||
                        !this.historical.equals(otherData.historical) ||
                        !PixelPosition.isEqual(this.scrollDelta, otherData.scrollDelta) ||
                        Float.compare(this.scaleGestureFactor, otherData.scaleGestureFactor) != 0) {
                    return false;
                }
                return PixelPosition.isEqual(this.panGestureOffset, otherData.panGestureOffset) &&
                        PixelPosition.isEqual(this.originalEventPosition, otherData.originalEventPosition);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the id hash times 31 and feeds uptime, both positions and down through the
        // ComposeRecomposeHelper folds, each given 31 as its multiplier argument, in the same
        // order that equals checks them.
        int hash = ComposeRecomposeHelper.hashBoolean(ComposeRecomposeHelper.hashLong(ComposeRecomposeHelper.hashLong(
                ComposeRecomposeHelper.hashLong(Long.hashCode(this.id) * 31, 31, this.uptime), 31, this.positionOnScreen),
                31, this.position), 31, this.down);
        hash = ComposeRecomposeHelper.hashFloat(this.pressure, hash, 31);
        hash = ComposeRecomposeHelper.hashBoolean(ComposeRecomposeHelper.hashInt(this.type, hash, 31), 31, this.activeHover);
        // The historical list hash is added to the running value before multiplying by 31, and the
        // result seeds the scrollDelta fold.
        hash = ComposeRecomposeHelper.hashLong((this.historical.hashCode() + hash) * 31, 31, this.scrollDelta);
        hash = ComposeRecomposeHelper.hashLong(ComposeRecomposeHelper.hashFloat(this.scaleGestureFactor, hash, 31), 31,
                this.panGestureOffset);
        // originalEventPosition is added last, with no multiplier.
        return Long.hashCode(this.originalEventPosition) + hash;
    }

    @Override
    public final String toString() {
        // Unlike PointerInputChange.toString, historical is appended as it is, so a null list
        // prints as null.
        StringBuilder stringBuilder = new StringBuilder()
                .append("PointerInputEventData(id=").append(PointerInputKt.pointerIdToString(this.id))
                .append(", uptime=").append(this.uptime)
                .append(", positionOnScreen=").append(PixelPosition.format(this.positionOnScreen))
                .append(", position=").append(PixelPosition.format(this.position))
                .append(", down=").append(this.down)
                .append(", pressure=").append(this.pressure)
                .append(", type=").append(PointerTypeNames.nameOf(this.type))
                .append(", activeHover=").append(this.activeHover)
                .append(", historical=").append(this.historical)
                .append(", scrollDelta=").append(PixelPosition.format(this.scrollDelta))
                .append(", scaleGestureFactor=").append(this.scaleGestureFactor)
                .append(", panGestureOffset=").append(PixelPosition.format(this.panGestureOffset))
                .append(", originalEventPosition=").append(PixelPosition.format(this.originalEventPosition))
                .append(")");
        return stringBuilder.toString();
    }
}
