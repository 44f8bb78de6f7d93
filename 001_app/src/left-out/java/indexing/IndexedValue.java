/*
 * Immutable pair of a w0_2 value and its int index.
 */
package indexing;

import L0.w0_2;

public final class IndexedValue {
    public final int index;
    public final w0_2 value;
    public IndexedValue(w0_2 value, int i) {
        this.value = value;
        this.index = i;
    }
}
