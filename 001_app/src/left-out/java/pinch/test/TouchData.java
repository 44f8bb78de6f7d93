package pinch.test;

/**
 * current and previous of one pointer. PinchStep compares the current values of two pointers
 * against their previous values.
 */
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
        if (z1.b_2.b(this.current, touchData.current) && z1.b_2.b(this.previous, touchData.previous)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplying by 31 makes the hash order-dependent, so swapping current and previous
        // usually changes it.
        int currentHash = Long.hashCode(this.current) * 31;
        int result = currentHash + Long.hashCode(this.previous);
        return result;
    }

    @Override
    public final String toString() {
        String currentText = z1.b_2.g(this.current);
        String previousText = z1.b_2.g(this.previous);
        return "TouchData(current=" + currentText + ", previous=" + previousText + ")";
    }
}
