/*
 * A mutable counter whose equality, hash and string form all depend on count alone; for example,
 * toString gives DeltaCounter(count=3).
 */
package app.delta;

public final class DeltaCounter {
    /**
     * Changing count changes hashCode, so an instance should not be changed while it is a key in a
     * hash-based collection.
     */
    public int count;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeltaCounter)) return false;
        DeltaCounter that = (DeltaCounter) other;
        return this.count == that.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeltaCounter(count=");
        sb.append(this.count);
        sb.append(')');
        return sb.toString();
    }
}
