/*
 * Pairs a pointer's current and previous positions, each packed into one long with x in the high
 * 32 bits and y in the low 32 bits. PinchStep reads both positions to compare finger distances
 * between steps.
 */
package pinch.test;

public final class TouchData {
    public final long current;
    public final long previous;

    public TouchData(long current, long previous) {
        this.current = current;
        this.previous = previous;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchData)) {
            return false;
        }
        TouchData touchData = (TouchData) obj;
        // The comparison uses raw bits, so positions that differ only by 0.0 versus -0.0 count as
        // different.
        if (this.current == touchData.current && this.previous == touchData.previous) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int currentHash = Long.hashCode(this.current) * 31;
        int result = currentHash + Long.hashCode(this.previous);
        return result;
    }

    @Override
    public final String toString() {
        String currentText = text(this.current);
        String previousText = text(this.previous);
        return "TouchData(current=" + currentText + ", previous=" + previousText + ")";
    }

    /** A packed offset: x in the high 32 bits, y in the low 32 bits. */
    private static String text(long packed) {
        // The int cast keeps the low 32 bits for y, and the shift brings x's bits down first.
        return "Offset(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) packed) + ")";
    }
}
