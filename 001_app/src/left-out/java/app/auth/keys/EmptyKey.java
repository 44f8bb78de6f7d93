/*
 * A singleton key marker whose equals accepts only itself or another EmptyKey, and whose hashCode
 * hashes a fixed array of false and null values, so every instance yields the same hash.
 */
package app.auth.keys;

import java.util.Arrays;

import options.KeyMarker;

import equality.ValueCompare;

public final class EmptyKey implements KeyMarker {
    public static final EmptyKey INSTANCE = new EmptyKey();

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EmptyKey)) {
            return false;
        }
        return ValueCompare.equal(null, null) && ValueCompare.equal(null, null) && ValueCompare.equal(null, null) && ValueCompare.equal(null, null) && ValueCompare.equal(null, null);
    }

    public final int hashCode() {
        Boolean bool = false;
        Boolean bool2 = bool;
        return Arrays.hashCode(new Object[]{bool, bool2, null, bool, bool, null, null, null, null});
    }
}
